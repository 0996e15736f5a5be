package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning GarnodexPanel3 via onStepButtonAction.
 */
final class ProjectActionForwarder implements ActionListener {
	private GarnodexPanel3 owner;

	ProjectActionForwarder(GarnodexPanel3 garnodexPanel3) {
		this.owner = garnodexPanel3;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		GarnodexPanel3.onStepButtonAction(this.owner, arg0);
	}
}
