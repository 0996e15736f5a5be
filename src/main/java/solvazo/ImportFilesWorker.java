/*
 * Imports files into a folder on a background worker by calling the window's copy routine with the
 * chosen move, rename, duplicate, recursion and mode options. After a successful copy it queues a
 * directory-tree rebuild on the Swing event thread. done() rescans the import dialog's file
 * choosers, clears the import progress and enables the controls again.
 */
package solvazo;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;

final class ImportFilesWorker extends NamedWorker {
	private boolean keepOriginals;
	private MainWindow frame;
	private Vector files;
	private File folder;
	private boolean moveFiles;
	private boolean renameFiles;
	private boolean skipDuplicates;
	private boolean recurse;
	private int mode;

	ImportFilesWorker(MainWindow f, String opName, Vector files, File folder, boolean move, boolean rename, boolean skipDup, boolean recurse, int mode, boolean preserve) {
		super(opName, true);
		this.frame = f;
		this.files = files;
		this.folder = folder;
		this.moveFiles = move;
		this.renameFiles = rename;
		this.skipDuplicates = skipDup;
		this.recurse = recurse;
		this.mode = mode;
		this.keepOriginals = preserve;
	}

	private String importFiles() {
        // If the copy routine returns false, the worker returns "cancel" and skips the tree
        // rebuild.
        if (!frame.copyImportedFiles(files, folder, moveFiles, renameFiles, skipDuplicates, recurse, mode, keepOriginals))
            return "cancel";
        DirTreeRebuildTask fcbd = new DirTreeRebuildTask(frame, null);
        SwingUtilities.invokeLater(fcbd);
        // Wait a second before the directory is rescanned
        try {
            // An interruption only cuts the pause short; the worker still returns "done.".
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        return "done.";
    }

	/**
	 * Runs whether the import finished or was cancelled, so the dialog's controls are always
	 * enabled again.
	 */
	protected final void done() {
		// Both choosers are rescanned, so copied or moved files show up on both the source and the
		// destination side.
		MainWindow.importDialog.getImportChooser().rescanCurrentDirectory();
		MainWindow.importDialog.getDestinationChooser().rescanCurrentDirectory();
		MainWindow.updateImportProgress("IMPORT.FILES", "", 0, 0);
		MainWindow.importDialog.setControlsDisabled(false);
	}

	protected final Object doInBackground() {
		return importFiles();
	}
}
