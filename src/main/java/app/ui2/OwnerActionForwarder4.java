/*
 * Bridges an ActionListener slot to a static FilterPanel handler for the luminance garnodex
 * increase action, passing the stored panel first and the event unchanged.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning FilterPanel via luminanceGarnodexIncreaseButtonActionPerformed.
 */
final class OwnerActionForwarder4 implements ActionListener {
	private FilterPanel owner;

	OwnerActionForwarder4(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		FilterPanel.luminanceGarnodexIncreaseButtonActionPerformed(this.owner, arg0);
	}
}
