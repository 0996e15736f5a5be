package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to forward actions to the panel
 *
 */
final class PrimaryActionListener implements ActionListener {
	/**
	 * Panel that handles the primary action.
	 */
	private ActionPanel panel;

	/**
	 * Create an instance
	 *
	 * @param o Target panel to setup interactions with containing controls
	 */
	PrimaryActionListener(ActionPanel o) {
		this.panel = o;
	}

	/**
	 * Handle the action
	 *
	 * @param ae The triggered Event
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Passes the event on unchanged to the panel.
		panel.onPrimaryAction(ae);
	}
}
