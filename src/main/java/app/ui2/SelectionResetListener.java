package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears both toggles on the owning GarnodexPanel; their item listeners run as for a user
 * deselect.
 */
final class SelectionResetListener implements ActionListener {
	private GarnodexPanel owner;

	SelectionResetListener(GarnodexPanel garnodexPanel) {
		this.owner = garnodexPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.owner.garnodexToggle.setSelected(false);
		this.owner.autoKeyframesToggle.setSelected(false);

	}
}
