/*
 * Moves images from a source folder to a target on a background worker while the source is marked
 * blocked in the main window. moveFiles blocks the source, calls iw8hKvpp.DJPMOBhO and shows an
 * error on the event thread if that returns a positive count. done then clears the progress,
 * unblocks the source and queues a tree rebuild.
 */
package solvazo;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.drew.imaging.iw8hKvpp;
import app.io.NamedWorker;

final class FolderMoveTask extends NamedWorker {

    private File sourceFile;
    private File targetFile;
    private MainWindow frame;

    FolderMoveTask(MainWindow frame, String message, File sourceFile, File targetFile) {
        super(message, false);
        this.frame = frame;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    private String moveFiles() {
        frame.setDirectoryBlocked(sourceFile, true);
        int error = iw8hKvpp.DJPMOBhO(sourceFile, targetFile);
        // Any positive return is reported as not all images moved; zero or a negative value shows
        // nothing, and the task still returns done.
        if (error > 0)
            frame.showMessageOnEdt(Messages.getString("ERROR"),
                    Messages.getString("NOT.ALL.IMAGES.COULD.BE.MOVED"), JOptionPane.ERROR_MESSAGE);
        return "done";
    }

    @Override
    protected final void done() {
        MainWindow.updateMainProgress("FOLDER.MOVE", "", 0,0);
        frame.refreshSelection();
        frame.setDirectoryBlocked(sourceFile, false);
        // Queued after the unblock so DirTreeRebuildTask runs once the source is accessible again.
        SwingUtilities.invokeLater(new DirTreeRebuildTask(frame, null));
    }

    @Override
    protected final Object doInBackground() {
        return moveFiles();
    }
}
