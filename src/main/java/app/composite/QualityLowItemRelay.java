/*
 * Hands each item event to the static RenderDialog.optionItemChanged handler together with the
 * owning dialog from construction.
 */
package app.composite;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class QualityLowItemRelay implements ItemListener
{
    private RenderDialog owner;

    QualityLowItemRelay(RenderDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        RenderDialog.optionItemChanged(owner, e);
    }

}
