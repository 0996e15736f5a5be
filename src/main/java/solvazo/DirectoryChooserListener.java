/*
 * Takes the file under the directory chooser's popup menu and passes it to clearLrtSettings on the
 * main window.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class DirectoryChooserListener implements ActionListener
{
    private MainWindow panel;

    DirectoryChooserListener(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent arg0)
    {
        // The cast requires the chooser's current UI to be WindowsDirectoryChooserUI; any other UI
        // class throws ClassCastException.
        WindowsDirectoryChooserUI ui = (WindowsDirectoryChooserUI) this.panel.dirChooser.getUI();
        File file = ui.getPopupFile();
        this.panel.clearLrtSettings(file);
    }
}
