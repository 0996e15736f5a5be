package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener to update panel upon change of watched item
 *
 */
final class StateChangeListener implements ChangeListener {
	/**
	 * Panel handling the change events.
	 */
	private FilterPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o The container affected by the action
	 */
	StateChangeListener(FilterPanel o) {
		this.panel = o;
	}

	/**
	 * Called when the user changes the watched value
	 *
	 * @param ce The event indicating the change
	 */
	public final void stateChanged(ChangeEvent ce) {
		// Passes the event on unchanged to the panel.
		FilterPanel.contrastSmoothSliderStateChanged(panel, ce);
	}
}
