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
		window.actions.exportButton.setEnabled ( true );
		window.actions.detailsButton.setEnabled ( true );
	}
	
	/**
	 * Builds the import dialog off the event thread; done then enables export and details buttons
	 * on the event thread.
	 */
	protected final Object doInBackground ()
	{
		MainWindow.deleteHandler = new ImportDialog ( window );
		return "done." ; 
	}
}
