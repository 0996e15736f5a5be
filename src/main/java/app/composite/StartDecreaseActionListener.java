package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the start minus button to CompositeDialog.decreaseStart with the triggering event.
 */
final class StartDecreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    StartDecreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The dialog is taken at construction and never changes; the event goes along unchanged.
        CompositeDialog.decreaseStart(owner, ev);
    }
}
