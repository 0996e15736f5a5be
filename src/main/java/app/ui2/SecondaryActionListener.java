package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to forward button actions to the panel
 *
 */
final class SecondaryActionListener implements ActionListener {
	/**
	 * Panel that handles the secondary action.
	 */
	private ActionPanel panel;

	/**
	 * Create an instance
	 *
	 * @param o Target panel to setup interactions with containing controls
	 */
	SecondaryActionListener(ActionPanel o) {
		this.panel = o;
	}

	/**
	 * Handle button action
	 *
	 * @param ae The triggered Event
	 */
	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Passes the event on unchanged to the panel.
		panel.onSecondaryAction(ae);
	}
}
