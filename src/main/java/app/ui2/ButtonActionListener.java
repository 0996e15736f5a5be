package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to forward button actions to the filter panel
 *
 */
final class ButtonActionListener implements ActionListener {
	/**
	 * Panel that handles the button clicks.
	 */
	private FilterPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o The container setting affected by the action
	 */
	ButtonActionListener(FilterPanel o) {
		this.panel = o;
	}

	/**
	 * Called the user clicks the component
	 *
	 * @param ae The event indicating which component was affected
	 */
	public final void actionPerformed(ActionEvent ae) {
		// Passes the event on unchanged to the panel.
		FilterPanel.contrastSmoothDecreaseButtonActionPerformed(panel, ae);
	}
}
