package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to forward button actions to the filter panel
 *
 */
final class CommandActionListener implements ActionListener {
	/**
	 * Panel that handles the commands.
	 */
	private FilterPanel panel;

	/**
	 * Create an instance
	 *
	 * @param targetPanel The panel containing the buttons
	 */
	CommandActionListener(FilterPanel targetPanel) {
		this.panel = targetPanel;
	}

	/**
	 * Handle button action
	 *
	 * @param ae The triggered Event
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Passes the event on unchanged to the panel.
		FilterPanel.hueShadowsIncreaseButtonActionPerformed(panel, ae);
	}
}
