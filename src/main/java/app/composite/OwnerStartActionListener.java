package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the start action to the render dialog to begin the composite.
 */
final class OwnerStartActionListener implements ActionListener
{
    private RenderDialog owner;

    OwnerStartActionListener(RenderDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.startCompositePerformed();
    }

}
