/*
 * Background job that loads the folder typed into the dialog's source field, disabling the import
 * button while it runs and re-enabling it in done().
 */
package app.dialogs;

import app.io.NamedWorker;

import java.io.File;

/**
 * Swing multithreading implementation for importer
 */
final class PathLoadWorker extends NamedWorker {
	private ImportDialog mainWindow;
	PathLoadWorker(ImportDialog mainWindow, String name){
		super(name,true);
		this.mainWindow = mainWindow;
	}
	
    @Override
	protected final void done() {
    	mainWindow.importButton.setEnabled(true);
    }

    @Override
    protected final Object doInBackground() {
    	mainWindow.importButton.setEnabled(false);
    	// The field text is passed as typed, with no trimming or check beforehand.
    	mainWindow.setSourceFolder(new File(mainWindow.sourceField.getText()));
		return "done";
    }
}
