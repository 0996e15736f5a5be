package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning GarnodexPanel2 via access$2600.
 */
final class GarnodexActionForwarder implements ActionListener {
	private GarnodexPanel2 owner;

	GarnodexActionForwarder(GarnodexPanel2 garnodexPanel2) {
		this.owner = garnodexPanel2;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		GarnodexPanel2.access$2600(this.owner, arg0);
	}
}
