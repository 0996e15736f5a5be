package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes button actions to the owning FilterPanel through filterImagesButtonActionPerformed.
 */
final class OwnerActionForwarder implements ActionListener {
	private FilterPanel owner;

	OwnerActionForwarder(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		FilterPanel.filterImagesButtonActionPerformed(this.owner);
	}
}
