package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener to forward mouse clicks to the panel
 *
 */
final class ClickHandler extends MouseAdapter {
	/**
	 * Panel that handles the clicks.
	 */
	private ActionPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o Target panel to setup interactions with containing controls
	 */
	ClickHandler(ActionPanel o) {
		this.panel = o;
	}

	/**
	 * Respond to a click on the component
	 *
	 * @param me Click event
	 */
	public final void mouseClicked(MouseEvent me) {
		// Forwards single and multiple clicks alike.
		panel.onMouseClick(me);
	}
}
