package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the copyright box to the render dialog, which enables the copyright text.
 */
final class CopyrightActionListener implements ActionListener
{
    private RenderDialog owner;

    CopyrightActionListener(RenderDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        RenderDialog.copyrightToggled(owner);
    }

}
