/*
 * Bridges an ActionListener slot to a static FilterPanel handler for the luminance highlights
 * increase action, passing the stored panel first and the event unchanged.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning FilterPanel via luminanceHighlightsIncreaseButtonActionPerformed.
 */
final class OwnerActionForwarder3 implements ActionListener {
	private FilterPanel owner;

	OwnerActionForwarder3(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		FilterPanel.luminanceHighlightsIncreaseButtonActionPerformed(this.owner, arg0);
	}
}
