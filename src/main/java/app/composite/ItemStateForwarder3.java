/*
 * Same routing as the other item forwarders: each item state change goes to
 * RenderDialog.optionItemChanged with this listener's dialog.
 */
package app.composite;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemStateForwarder3 implements ItemListener {
	
	private RenderDialog owner;
	
	ItemStateForwarder3(RenderDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		RenderDialog.optionItemChanged(owner, e);
	}

}
