package solvazo;

import java.io.File;

final class FileDeleteTask implements Runnable
{
	private MainWindow window ;
	private File file ;
		
	FileDeleteTask ( MainWindow window, File file )
	{
		this.window = window ;
		this.file = file ;
	}
	
	/**
	 * Passing a null file resets the directory chooser.
	 */
	public final void run ()
	{
		window.dirChooser.setDirectory ( file );
	}
}
