package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks the garnodex refine panel to refresh its edits on any action.
 */
final class GarnodexRefineActionRelay implements ActionListener {
	private GarnodexPanel3 state;

	GarnodexRefineActionRelay(GarnodexPanel3 parent) {
		this.state = parent;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {		
		state.refreshEdits();
	}
}
