package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the freeze-end minus button to the composite dialog's decreaseCropEnd.
 */
final class CropEndDecreaseActionListener implements ActionListener
{
    private CompositeDialog owner;

    CropEndDecreaseActionListener(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // Passes the event along, like the dialog's other plus and minus button listeners.
        CompositeDialog.decreaseCropEnd(owner, evt);
    }

}
