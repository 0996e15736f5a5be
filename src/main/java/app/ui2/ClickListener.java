package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener to forward mouse clicks to the panel
 *
 */
final class ClickListener extends MouseAdapter {
	/**
	 * Panel that handles the clicks.
	 */
	private ActionPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o Target panel to setup interactions with containing controls
	 */
	ClickListener(ActionPanel o) {
		this.panel = o;
	}

	/**
	 * Called when the user has clicked the component
	 *
	 * @param me The event indicating the click and its position
	 */
	public final void mouseClicked(MouseEvent me) {
		// Called for every click count; the panel has to check the count itself.
		panel.onClick(me);
	}
}
