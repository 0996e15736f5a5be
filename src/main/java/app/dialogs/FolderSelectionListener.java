/*
 * Responds to a chooser's selection change by resetting the dialog's file count, cancelling any
 * unfinished load, and adding a FolderLoadWorker for the new selection to the shared import queue.
 */
package app.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvazo.MainWindow;

/**
 * Swing multithreading implementation for importer
 */
final class FolderSelectionListener implements PropertyChangeListener {
	final ImportDialog mainWindow;
	
	FolderSelectionListener(ImportDialog mainWindow){
		this.mainWindow = mainWindow;
	}
	
    @Override
	public final void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("SelectedFilesChangedProperty")) {
        	// The count is reset even when the selection was cleared and no load follows.
        	mainWindow.fileCount = 0;
        	if(evt.getNewValue()!=null){
   
        		// A running earlier load is cancelled together with everything else in the import
        		// queue before the new job is added.
        		if ((mainWindow.task != null) && (!mainWindow.task.isDone())) {
        			MainWindow.importQueue.cancelAll();
        		}
        		
            	mainWindow.task = new FolderLoadWorker(this,"LOAD.FOLDER",evt);
            	
            	MainWindow.importQueue.queue.add(mainWindow.task);
        	};
        }
    }
}
