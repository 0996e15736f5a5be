package app.composite;

/**
 * Runnable that enables the worker's dialog controls again and repaints the new preview.
 */
final class EnableControlsTask implements Runnable {

    private SequenceRenderWorker holder;

    EnableControlsTask(SequenceRenderWorker parent) {
        holder = parent;
    }

    @Override
    public final void run() {
        CompositeDialog.enableControls(holder.owner, true);
        // previewImage is left as it is, unlike in DisableControlsTask, before the repaint.
        holder.owner.previewPanel.repaint();
    }
}
