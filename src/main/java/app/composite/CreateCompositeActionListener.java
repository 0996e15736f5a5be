package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the create action, with its event, to the composite dialog.
 */
final class CreateCompositeActionListener implements ActionListener
{
    private CompositeDialog owner;

    CreateCompositeActionListener(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // The event is passed on with the dialog, unlike the close listener, which drops it.
        CompositeDialog.createComposite(owner, evt);
    }

}
