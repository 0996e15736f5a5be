/*
 * Renames the folder that the directory tree's popup menu was opened on, by handing that folder to
 * the window's renameFolder.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * @desc Handler call to rename a directory
 * @class solvazo.RenameDirectoryAction.java
 */
final class RenameDirectoryAction implements ActionListener {
    private MainWindow window;

    RenameDirectoryAction(final MainWindow window) {
        this.window = window;
    }

    /**
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The popup file is read from the chooser's UI, so the cast requires the chooser to be
        // using WindowsDirectoryChooserUI at that moment.
        final WindowsDirectoryChooserUI ui = (WindowsDirectoryChooserUI) window.dirChooser.getUI();
        window.renameFolder(ui.getPopupFile());
    }
}
