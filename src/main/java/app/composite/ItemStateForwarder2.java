/*
 * Same routing as the other item forwarders: each item state change goes to
 * RenderDialog.optionItemChanged with this listener's dialog.
 */
package app.composite;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemStateForwarder2 implements ItemListener {
	
	private RenderDialog owner;
	
	ItemStateForwarder2(RenderDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		RenderDialog.optionItemChanged(owner, e);
	}

}
