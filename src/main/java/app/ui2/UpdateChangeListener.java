package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Respond to changes by applying the filter of the panel
 *
 */
final class UpdateChangeListener implements ChangeListener {
	/**
	 * Panel whose filter is applied again.
	 */
	private FilterPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o The container to get the affected component
	 */
	UpdateChangeListener(FilterPanel o) {
		this.panel = o;
	}

	/**
	 * Called when a watched property changes its value
	 *
	 * @param ce The event indicating the change
	 */
	public final void stateChanged(ChangeEvent ce) {
		// Reapplies the filter on every change event, including intermediate ones.
		panel.applyFilter();
	}
}
