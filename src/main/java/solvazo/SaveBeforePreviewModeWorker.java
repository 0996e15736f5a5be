/*
 * Prepares a save in the background, then in done() has the preview toggle listener apply the
 * requested preview mode, so the mode changes only after prepareSave returns.
 */
package solvazo;

import app.io.NamedWorker;

final class SaveBeforePreviewModeWorker extends NamedWorker {
	private boolean enabled;
	private PreviewToggleListener owner;

	SaveBeforePreviewModeWorker(PreviewToggleListener ptl, String title, boolean enabled) {
		super(title, false);
		this.owner = ptl;
		this.enabled = enabled;
	}

	protected final void done() {
		this.owner.applyPreviewMode(enabled);
	}

	protected final Object doInBackground() {
		this.owner.mainWindow.prepareSave(false);
		return "done";
	}
}
