package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Refresh previews when a watched value changes
 *
 */
final class RefreshChangeListener implements ChangeListener {
	/**
	 * Create instance to respond to the desired action
	 */
	RefreshChangeListener() {
	}

	/**
	 * Called when a watched property changes its value
	 *
	 * @param ce The event indicating the change
	 */
	public final void stateChanged(ChangeEvent ce) {
		// Static call, so the listener holds no panel and any change refreshes all previews.
		FilterPanel.refreshPreviews();
	}
}
