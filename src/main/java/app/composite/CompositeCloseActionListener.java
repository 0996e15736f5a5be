package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel action to the composite dialog, which closes; the event is not passed on.
 */
final class CompositeCloseActionListener implements ActionListener
{
    private CompositeDialog owner;

    CompositeCloseActionListener(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // closeDialog is static, so the stored owner tells it which dialog instance to close.
        CompositeDialog.closeDialog(owner);
    }

}
