/*
 * The action event is dropped; each firing calls the static handler with only the dialog stored
 * once by the constructor, which nothing here reassigns.
 */
package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the choose button to the render dialog's chooseSequence.
 */
final class RenderChooseSequenceActionListener implements ActionListener
{
    private RenderDialog owner;

    RenderChooseSequenceActionListener(RenderDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        RenderDialog.chooseSequence(owner);
    }

}
