package app.composite;

/**
 * Runnable ending the busy state; it also drops the dialog's colorProfile before repainting.
 */
final class HideBusyTask implements Runnable {

    private SequenceRenderWorker holder;

    HideBusyTask(SequenceRenderWorker parent) {
        holder = parent;
    }

    @Override
    public final void run() {
        CompositeDialog.setBusyState(holder.owner, false);
        holder.owner.colorProfile = null;
        holder.owner.renderTaskLabel.repaint();
    }
}
