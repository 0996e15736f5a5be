/*
 * Background job that loads the configured default importer source folder into the dialog. The
 * import button is disabled while the load runs and is turned back on in done().
 */
package app.dialogs;

import app.io.NamedWorker;

import java.io.File;

import javax.swing.SwingUtilities;

import solvazo.SolvaZoMain;

/**
 * Swing multithreading implementation for importer
 */
final class DefaultFolderLoadWorker extends NamedWorker {
	private ImportDialog mainWindow;
	DefaultFolderLoadWorker(ImportDialog mainWindow, String name){
		super(name,false);
		this.mainWindow = mainWindow;
	}
	
    @Override
    protected final void done() {
    	mainWindow.importButton.setEnabled(true);
    }

    @Override
    protected final Object doInBackground() {
    	mainWindow.importButton.setEnabled(false);
    	mainWindow.setSourceFolder(new File(SolvaZoMain.importerSourcePath));
    	// The cursor reset is queued on the Swing event thread only after setSourceFolder returns,
    	// so the wait cursor stays up for the whole load.
    	SwingUtilities.invokeLater(new CursorResetTask(mainWindow));
				
		return "done.";
    }
}
