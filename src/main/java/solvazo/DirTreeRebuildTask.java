package solvazo;

import java.io.File;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * The cast in run() holds only while the chooser's UI is a WindowsDirectoryChooserUI.
 */
final class DirTreeRebuildTask implements Runnable
{
	private MainWindow window ;
	private File file ;
		
	DirTreeRebuildTask ( MainWindow window, File file )
	{
		this.window = window ;
		this.file = file ;
	}
	
	/**
	 * Rebuilds the directory tree; a non-null file is selected afterwards.
	 */
	public final void run ()
	{
		((WindowsDirectoryChooserUI) window.dirChooser.getUI()).refreshTree ( file );
	}
}
