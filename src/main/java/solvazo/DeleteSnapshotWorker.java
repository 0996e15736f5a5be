/*
 * Deletes a snapshot directory on a background thread, first its direct children and then the
 * directory itself. done() removes the selected entry from the manage dialog only if the directory
 * was removed, otherwise it logs an error; either way it refreshes the count label from a new
 * listing.
 */
package solvazo;

import java.io.File;

final class DeleteSnapshotWorker extends app.io.NamedWorker {
    /**
     * Starts true and is replaced by the result of deleting the directory itself.
     */
    private boolean deleted = true;
    private File snapshotDir;
    private SnapshotManager manager;

    DeleteSnapshotWorker(final SnapshotManager manager, final String worker, final File dir) {
        super(worker, false);
        this.manager = manager;
        this.snapshotDir = dir;
    }

    /**
     * @see javax.swing.SwingWorker#done()
     */
    @Override
    protected final void done() {
        if (deleted) {
            manager.manageDialog.deleteSelected();
        } else {
            SnapshotManager.log.error("Could not delete Snapshot.");
        }
        File[] files = SnapshotManager.listSnapshotFiles();
        // A null listing counts as zero snapshots.
        manager.window.setCountLabel(files != null ? files.length : 0);
        MainWindow.updateMainProgress("DELSNAP", "", 0, 0);
    }

    /**
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    protected final Object doInBackground() {
        if (snapshotDir.isDirectory()) {
            File[] files = snapshotDir.listFiles();
            // Only direct children are deleted; a non-empty subdirectory stays, so the directory
            // delete below returns false.
            for (int i = 0; i < files.length; i++) {
                // Progress is reported before each deletion, so it runs from 0 to files.length -
                // 1.
                MainWindow.updateMainProgress("DELSNAP", Messages.getString("SNAPSHOT.DELETING"), i, files.length);
                files[i].delete();
            }
        }
        deleted = snapshotDir.delete();
        return "done.";
    }
}
