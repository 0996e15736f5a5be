package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the transition plus button, with its event, to the composite dialog.
 */
final class FadeIncreaseActionListener implements ActionListener
{
    private CompositeDialog owner;

    FadeIncreaseActionListener(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // Counterpart of FadeDecreaseActionListener; both hand the raw event to their static
        // handler.
        CompositeDialog.increaseFade(owner, evt);
    }

}
