package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the owning FilterPanel via contrastInfinityCheckBoxItemStateChanged.
 */
final class OwnerItemForwarder implements ItemListener {
	private FilterPanel owner;

	OwnerItemForwarder(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void itemStateChanged(ItemEvent arg0) {
		FilterPanel.contrastInfinityCheckBoxItemStateChanged(this.owner, arg0);
	}
}
