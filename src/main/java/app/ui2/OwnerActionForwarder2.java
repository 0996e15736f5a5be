/*
 * Bridges an ActionListener slot to FilterPanel's static hue handler, passing the stored panel
 * first and the event through unchanged.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning FilterPanel via hueGarnodexCheckBoxActionPerformed.
 */
final class OwnerActionForwarder2 implements ActionListener {
	private FilterPanel owner;

	OwnerActionForwarder2(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		FilterPanel.hueGarnodexCheckBoxActionPerformed(this.owner, arg0);
	}
}
