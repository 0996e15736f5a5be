package solvazo;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import solvazo.photo.PhotoSequence;
import app.io.NamedWorker;

/**
 * Steps a 50-frame fade of the curves overlay on the EDT with the curves toggle held on.
 */
final class CurvesFadeWorker extends NamedWorker {
	final AutoTransitionWorker owner;

	CurvesFadeWorker(AutoTransitionWorker autoTransitionWorker, String title) {
		super(title, true);
		this.owner = autoTransitionWorker;
	}

	private String animate() {
		this.owner.window.curvesAllToggle.setSelected(true);
		// Steps 0 to 49, so the last alpha set in the loop is 1 - 49/50 = 0.02. The reset after
		// the loop then restores 1.
		for (int i = 0; i < 50; i++) {
			try {
				// invokeAndWait keeps each step in order and finished before the next one.
				SwingUtilities.invokeAndWait(new CurvesFadeStepTask(this, i));
			} catch (InterruptedException ij) {
				// On failure the overlay jumps to full opacity instead of aborting the loop.
				this.owner.window.detailView.setOverlayAlpha(1f);
			} catch (InvocationTargetException ij) {
				this.owner.window.detailView.setOverlayAlpha(1f);
			}
		}
		// Once the loop ends, the toggle goes off and the overlay returns to full opacity,
		// whatever the steps left.
		this.owner.window.curvesAllToggle.setSelected(false);
		this.owner.window.detailView.setOverlayAlpha(1f);
		return "done";
	}

	/**
	 * Runs on the event thread only after animate() has returned.
	 */
	protected final void done() {
		// Marks the auto transition as done before the folder node is refreshed.
		PhotoSequence.getTagLookup().enableAutoTransition();
		this.owner.window.refreshFolderNode();
	}

	protected final Object doInBackground() {
		return animate();
	}
}
