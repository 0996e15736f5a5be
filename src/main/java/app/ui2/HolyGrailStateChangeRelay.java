/*
 * Forwards each change event to ActionPanel.offsetSliderChanged, so the response logic stays
 * inside that panel.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HolyGrailStateChangeRelay implements ChangeListener {
	private ActionPanel state;

	HolyGrailStateChangeRelay(ActionPanel parent) {
		this.state = parent;
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {		
		state.offsetSliderChanged(e);
	}
}
