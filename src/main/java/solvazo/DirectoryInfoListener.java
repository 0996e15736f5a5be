/*
 * Shows an information dialog with the path and name of the file under the directory chooser's
 * popup menu, passed to showMessageOnEdt.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class DirectoryInfoListener implements ActionListener
{
    private MainWindow panel;

    DirectoryInfoListener(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        WindowsDirectoryChooserUI ui = (WindowsDirectoryChooserUI) this.panel.dirChooser.getUI();
        File file = ui.getPopupFile();

        // The text is wrapped in html tags so the dialog renders bold labels and a line break
        // between path and name.
        this.panel.showMessageOnEdt("Directory Info", "<html><b>" + "Path:</b> " + file.getPath() + "<br />" + "<b>"
                + "Name:</b> " + file.getName() + "<br />", JOptionPane.INFORMATION_MESSAGE);
    }
}
