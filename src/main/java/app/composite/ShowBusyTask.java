package app.composite;

/**
 * Runnable that switches the worker's dialog into the busy state and repaints.
 */
final class ShowBusyTask implements Runnable {

    private SequenceRenderWorker holder;

    ShowBusyTask(SequenceRenderWorker parent) {
        holder = parent;
    }

    @Override
    public final void run() {
        CompositeDialog.setBusyState(holder.owner, true);
        holder.owner.renderTaskLabel.repaint();
    }
}
