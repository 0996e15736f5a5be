package solvazo;

import app.io.NamedWorker;

/**
 * Saves a photo sequence in the background, then saves a snapshot once that work has ended.
 */
final class PhotoApplyTask extends NamedWorker {

    private solvazo.photo.PhotoSequence photo;
    private SnapshotManager owner;

    PhotoApplyTask(SnapshotManager owner, String message, solvazo.photo.PhotoSequence photo) {
        super(message, false);
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    protected final void done() {
        // Runs only after doInBackground has returned, so the snapshot reflects the saved
        // sequence.
        owner.saveSnapshotAs();
    }

    @Override
    protected final Object doInBackground() {
        SolvaZoMain.saveXmp(this.photo);
        return "done.";
    }
}
