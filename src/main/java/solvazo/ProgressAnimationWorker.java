package solvazo;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import solvazo.photo.PhotoSequence;
import app.io.NamedWorker;

/**
 * Steps a 50-frame progress animation on the EDT with the curves toggle held on.
 */
final class ProgressAnimationWorker extends NamedWorker {
	final AutoTransitionWorker owner;

	ProgressAnimationWorker(AutoTransitionWorker autoTransitionWorker, String title) {
		super(title, true);
		this.owner = autoTransitionWorker;
	}

	private String animate() {
		this.owner.owner.curvesAllToggle.setSelected(true);
		for (int i = 0; i < 50; i++) {
			int frame2 = i;
			try {
				// invokeAndWait keeps each step in order and finished before the next one.
				SwingUtilities.invokeAndWait(new ProgressStepTask(this, frame2));
			} catch (InterruptedException ij) {
				// On failure the progress jumps to complete instead of aborting the loop.
				this.owner.owner.detailView.setProgress(1f);
			} catch (InvocationTargetException ij) {
				this.owner.owner.detailView.setProgress(1f);
			}
		}
		this.owner.owner.curvesAllToggle.setSelected(false);
		this.owner.owner.detailView.setProgress(1f);
		return "done";
	}

	protected final void done() {
		// Clears the shared tag lookup before the folder node is refreshed.
		PhotoSequence.getTagLookup().clear();
		this.owner.owner.refreshFolderNode();
	}

	protected final Object doInBackground() {
		return animate();
	}
}
