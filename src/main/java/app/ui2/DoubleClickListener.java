package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener to forward mouse clicks to the panel
 *
 */
final class DoubleClickListener extends MouseAdapter {
	/**
	 * Panel that handles the clicks.
	 */
	private ActionPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o The target container
	 */
	DoubleClickListener(ActionPanel o) {
		this.panel = o;
	}

	/**
	 * Respond to a click on the component
	 *
	 * @param me Click event
	 */
	public final void mouseClicked(MouseEvent me) {
		// No click-count check is made here, so single clicks are forwarded too.
		panel.onDoubleClick(me);
	}
}
