package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the reset action to the render dialog's property reset handler.
 */
final class OwnerResetActionListener implements ActionListener
{
    private RenderDialog owner;

    OwnerResetActionListener(RenderDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.resetPropertiesPerformed();
    }

}
