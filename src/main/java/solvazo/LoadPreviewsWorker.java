/*
 * Runs the batch processor's initialize step for one folder in the background. When it finishes,
 * the folder is unblocked in the directory chooser, a sound may play, and the progress bars are
 * cleared.
 */
package solvazo;

import java.io.File;

import app.io.NamedWorker;
import app.ui2.WorkflowState;

final class LoadPreviewsWorker extends NamedWorker {
	private boolean forceReload;
	private boolean skipCache;
	private boolean showVisual;
	private BatchProcessor loader;
	private File folder;

	LoadPreviewsWorker(BatchProcessor bp, String prefix, File folder, boolean forceReload, boolean skipCache, boolean showVisual) {
		super(prefix, true);
		this.loader = bp;
		this.folder = folder;
		this.forceReload = forceReload;
        this.skipCache = skipCache;
        this.showVisual = showVisual;
	}

	protected final void done() {
		loader.mainFrame.setDirectoryBlocked(this.folder, false);
		loader.mainFrame.getDirChooser().repaint();
		// The sound plays only when the queue is idle and empty, sound is enabled, and the current
		// batch was not cancelled.
		if (!MainWindow.batchQueue.hasPendingWork() && MainWindow.batchQueue.queue.size() == 0 && SolvaZoMain.renderSound && !MainWindow.batchQueue.isCurrentCancelled()) {
			MainWindow.playFinishedSound();
		}
		if (showVisual) {
			// The visual-previews flag is recorded per folder only when visual previews were
			// requested.
			WorkflowState.writeSequenceProperty(folder, "Workflow.visualPreviews", "1");
        }
		// Both the loading and initialize progress displays are reset.
		MainWindow.updateBatchProgress("LOADING.PREVIEWS", "", 0, 0);
		MainWindow.updateBatchProgress("BATCH.INITIALIZE", "", 0, 0);
	}

	protected final Object doInBackground() {
		loader.runBatchInitialize(folder, forceReload, skipCache, showVisual);
		return "done.";
	}
}
