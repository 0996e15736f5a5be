package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * Passes the folder the tree's popup menu was opened on to the main window.
 */
final class DirChooserListener implements ActionListener
{
	private MainWindow mainWindow;

	DirChooserListener(MainWindow t)
	{
		this.mainWindow = t;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// The cast assumes the chooser uses WindowsDirectoryChooserUI; any other UI throws
		// ClassCastException.
		mainWindow.chooseOutputFolder(
			((WindowsDirectoryChooserUI)
					mainWindow.dirChooser.getUI())
			.getPopupFile());
	}
}
