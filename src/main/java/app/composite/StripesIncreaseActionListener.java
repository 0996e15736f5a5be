package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the stripes plus button to CompositeDialog.increaseStripes with the triggering event.
 */
final class StripesIncreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    StripesIncreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Counterpart of StripesDecreaseActionListener; both forward the raw event with their
        // dialog.
        CompositeDialog.increaseStripes(owner, ev);
    }
}
