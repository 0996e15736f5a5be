package solvazo;

import java.io.File;

import app.io.NamedWorker;
import app.ui2.WorkflowState;

final class GarnodexTask extends NamedWorker
{
    /**
     * Set only by doInBackground; done() reads it after the background pass ends.
     */
    private boolean succeeded = false;

    private File file;
    private float smoothing;
    private int windowSize;
    private int startFrame;
    private int endFrame;

    private BatchProcessor owner;

    GarnodexTask(BatchProcessor owner, String name, File file, float smoothing, int windowSize, int startFrame,
            int endFrame)
    {
        super(name, true);

        this.owner = owner;
        this.file = file;
        this.smoothing = smoothing;
        this.windowSize = windowSize;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    @Override
    protected final void done()
    {
        // The directory is unblocked before anything else so it can be selected again even if the
        // later steps throw.
        owner.mainFrame.setDirectoryBlocked(this.file, false);

        // repaint the directory selector
        owner.mainFrame.getDirChooser().repaint();

        // if this was the last task in the queue, play a sound
        if (!MainWindow.batchQueue.hasPendingWork() && MainWindow.batchQueue.queue.size() == 0)
        {
            // The finish sound plays only when the batch succeeded and sound is enabled.
            if (this.succeeded && SolvaZoMain.renderSound)
            {
                if (!MainWindow.batchQueue.isCurrentCancelled())
                {
                    MainWindow.playFinishedSound();
                }
            }
        }

        // mark the visual previews in the sequence's workflow properties
        if (!MainWindow.batchQueue.isCurrentCancelled())
        {
            WorkflowState.writeSequenceProperty(file, "Workflow.visualPreviews", "1");
        }

        // reset the batch progress
        MainWindow.updateBatchProgress("BATCH.GARNODEX.MULTI", "", 0, 0);
    }

    @Override
    protected final Object doInBackground()
    {
        this.succeeded = this.owner.runMultiPassBatch(this.file, this, this.smoothing, this.windowSize, this.startFrame,
                this.endFrame);
        // The return value is fixed; the batch outcome is carried by succeeded instead.
        return "done.";
    }
}
