package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the start plus button to CompositeDialog.increaseStart with the triggering event.
 */
final class StartIncreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    StartIncreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Counterpart of StartDecreaseActionListener, passing the same dialog and event to
        // increaseStart.
        CompositeDialog.increaseStart(owner, ev);
    }
}
