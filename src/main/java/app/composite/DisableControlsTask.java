package app.composite;

/**
 * Runnable disabling the dialog's controls while a preview renders; it also drops the old preview
 * image before repainting.
 */
final class DisableControlsTask implements Runnable {

    private SequenceRenderWorker holder;

    DisableControlsTask(SequenceRenderWorker parent) {
        holder = parent;
    }

    @Override
    public final void run() {
        // Controls stay off until a matching EnableControlsTask runs; nothing here turns them back
        // on.
        CompositeDialog.enableControls(holder.owner, false);
        holder.owner.previewImage = null;
        holder.owner.previewPanel.repaint();
    }
}
