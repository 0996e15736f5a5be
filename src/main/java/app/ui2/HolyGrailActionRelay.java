/*
 * Forwards every action event to the ActionPanel's applyHolyGrail method, passing the event on
 * unchanged.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HolyGrailActionRelay implements ActionListener {
	private ActionPanel state;

	HolyGrailActionRelay(ActionPanel parent) {
		this.state = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		state.applyHolyGrail(e);
	}
}
