/*
 * Background job that loads the first folder picked in a chooser into the dialog, reaching the
 * dialog through the FolderSelectionListener that created it. The import button is off while
 * loading and back on in done().
 */
package app.dialogs;

import app.io.NamedWorker;

import java.beans.PropertyChangeEvent;
import java.io.File;

/**
 * Swing multithreading implementation for importer
 */
final class FolderLoadWorker extends NamedWorker {
	private FolderSelectionListener listener;
	/**
	 * Holds the chooser's selection-change event, not a window; its new value is read as a File
	 * array.
	 */
	private PropertyChangeEvent mainWindow;
	
	FolderLoadWorker(FolderSelectionListener listener, String name, PropertyChangeEvent mainWindow){
		super(name,true);
		this.listener = listener;
		this.mainWindow = mainWindow;
	}
	
    @Override
	protected final void done() {
    	listener.mainWindow.importButton.setEnabled(true);
    }

    @Override
    protected final Object doInBackground() {
    	listener.mainWindow.importButton.setEnabled(false);
    	// Only the first entry is used, so an empty array throws here.
    	listener.mainWindow.setSourceFolder(((File[])mainWindow.getNewValue())[0]);
		return "done";
    }
}
