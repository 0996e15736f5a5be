package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that passes event by forwarding
 *
 */
final class ActionForwardListener implements ActionListener {
	/**
	 * Panel receiving the forwarded events.
	 */
	private ActionPanel panel;

	/**
	 * Create instance that responds to the desired action
	 *
	 * @param o Affected panel
	 */
	ActionForwardListener(ActionPanel o) {
		this.panel = o;
	}

	/**
	 * Forward action event to containing panel
	 *
	 * @param ae The action event to be processed
	 */
	public final void actionPerformed(ActionEvent ae) {
		// Passes the event on unchanged to the panel.
		panel.forwardAction(ae);
	}
}
