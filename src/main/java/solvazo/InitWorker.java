package solvazo;

import javax.swing.SwingWorker;

import app.dialogs.ImportDialog;

final class InitWorker extends SwingWorker
{
	private MainWindow window ;
		
	InitWorker ( MainWindow window )
	{
		this.window = window ;
	}
	
	protected final void done ()
	{
		window.actions.importAction.setEnabled ( true );
		window.actions.importVideoAction.setEnabled ( true );
	}
	
	/**
	 * Builds the import dialog off the event thread; done then enables the import and video import
	 * actions on the event thread.
	 */
	protected final Object doInBackground ()
	{
		MainWindow.importDialog = new ImportDialog ( window );
		return "done." ; 
	}
}
