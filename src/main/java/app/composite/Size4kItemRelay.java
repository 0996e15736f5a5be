/*
 * Forwards each item event to the shared RenderDialog.optionItemChanged handler with the dialog
 * from the constructor.
 */
package app.composite;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Size4kItemRelay implements ItemListener {

    private RenderDialog owner;

    Size4kItemRelay(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void itemStateChanged(ItemEvent ev) {
        RenderDialog.optionItemChanged(owner, ev);
    }
}
