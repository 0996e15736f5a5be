package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards option actions, with their event, to the render dialog.
 */
final class OwnerOptionListener implements ActionListener
{
    private RenderDialog owner;

    OwnerOptionListener(RenderDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.optionPerformed(evt);
    }

}
