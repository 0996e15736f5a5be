package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the owning FilterPanel via access$4700.
 */
final class OwnerItemForwarder implements ItemListener {
	private FilterPanel owner;

	OwnerItemForwarder(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void itemStateChanged(ItemEvent arg0) {
		FilterPanel.access$4700(this.owner, arg0);
	}
}
