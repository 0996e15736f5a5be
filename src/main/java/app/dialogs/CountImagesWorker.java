package app.dialogs;

import app.io.NamedWorker;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Swing multithreading implementation for importer
 */
final class CountImagesWorker extends NamedWorker {
	/**
	 * The dialog whose cursor and source field the scan uses.
	 */
	private ImportDialog mainWindow;
	
	CountImagesWorker(ImportDialog mainWindow, String name){
		super(name,true);
		this.mainWindow = mainWindow;
	}
	
    /**
     * Nothing to do on completion; the cursor is reset from doInBackground instead.
     */
    @Override
	protected final void done() {
		
    }

    @Override
    protected final Object doInBackground() {  
    	// Cursor changes are posted to the event thread because this method runs on a worker
    	// thread.
    	SwingUtilities.invokeLater(new CursorWaitTask(mainWindow));
		
		// The source field holds the folder last loaded, also before any folder is picked in the
		// chooser, whose selection is empty until then.
		mainWindow.scanSource(new File(mainWindow.sourceField.getText()));
		
    	// Posted after the scan returns, so the wait cursor stays for the whole scan.
    	SwingUtilities.invokeLater(new CursorResetTask(mainWindow));
				
		// done does not read this result.
		return "done.";
    }
}
