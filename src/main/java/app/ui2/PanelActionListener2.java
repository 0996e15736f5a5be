package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to forward actions to the panel
 *
 */
final class PanelActionListener2 implements ActionListener {
	/**
	 * Panel that handles the actions.
	 */
	private GarnodexPanel3 panel;

	/**
	 * Create an instance
	 *
	 * @param o Target panel to setup interactions with containing controls
	 */
	PanelActionListener2(GarnodexPanel3 o) {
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
		panel.onAction(ae);
	}
}
