/*
 * Item listener that passes every item state change, with its event and dialog, to RenderDialog's
 * static optionItemChanged handler.
 */
package app.composite;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemStateForwarder implements ItemListener {
	
	private RenderDialog owner;
	
	ItemStateForwarder(RenderDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		RenderDialog.optionItemChanged(owner, e);
	}

}
