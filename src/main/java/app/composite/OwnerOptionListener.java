package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the render button, with its event, to the render dialog.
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
        RenderDialog.render(owner, evt);
    }

}
