/*
 * Item listener that passes each item state change, with its event, to the static
 * RenderDialog.optionItemChanged for its fixed dialog.
 */
package app.composite;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OwnerModeListener implements ItemListener
{
    private RenderDialog owner;

    OwnerModeListener(RenderDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        RenderDialog.optionItemChanged(owner, e);
    }

}
