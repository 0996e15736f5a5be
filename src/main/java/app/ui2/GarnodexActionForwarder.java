/*
 * Bridges an ActionListener slot to GarnodexPanel2's static handler, which has no instance of its
 * own and so receives the stored panel.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning GarnodexPanel2 via onDecreaseButtonAction.
 */
final class GarnodexActionForwarder implements ActionListener {
	private GarnodexPanel2 owner;

	GarnodexActionForwarder(GarnodexPanel2 garnodexPanel2) {
		this.owner = garnodexPanel2;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		GarnodexPanel2.onDecreaseButtonAction(this.owner, arg0);
	}
}
