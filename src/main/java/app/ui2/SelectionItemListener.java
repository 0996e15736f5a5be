package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener to forward item state changes to the filter panel
 *
 */
final class SelectionItemListener implements ItemListener {
	/**
	 * Panel receiving the item events.
	 */
	private FilterPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o The container setting affected by the action
	 */
	SelectionItemListener(FilterPanel o) {
		this.panel = o;
	}

	/**
	 * Called when the user changes status of a button
	 *
	 * @param ie The event to be processed
	 */
	public final void itemStateChanged(ItemEvent ie) {
		// Passes the event on unchanged; the panel decides what it means.
		FilterPanel.luminanceInfinityCheckBoxItemStateChanged(panel, ie);
	}
}
