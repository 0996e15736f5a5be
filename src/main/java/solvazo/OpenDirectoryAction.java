/*
 * Opens, through java.awt.Desktop, the file picked in the directory chooser's popup, reporting an
 * IOException in an error dialog and the log.
 */
package solvazo;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * @desc Handler call to open a directory
 * @class solvazo.OpenDirectoryAction.java
 */
final class OpenDirectoryAction implements ActionListener {
    private MainWindow window;

    OpenDirectoryAction(final MainWindow window) {
        this.window = window;
    }

    /**
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The chooser's UI must be a WindowsDirectoryChooserUI, otherwise this cast throws
        // ClassCastException.
        final File path = ((WindowsDirectoryChooserUI) window.dirChooser.getUI()).getPopupFile();
        // Without Desktop support, nothing happens and no message is shown.
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().open(path);
            } catch (final IOException ioe) {
                window.showMessageOnEdt(Messages.getString("ERROR"), ioe.getMessage(), JOptionPane.ERROR_MESSAGE);
                MainWindow.logger.error(ioe.getMessage(), ioe);
            }
        }
    }
}
