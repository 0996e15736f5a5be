package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the stripes minus button to CompositeDialog.decreaseStripes with the triggering event.
 */
final class StripesDecreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    StripesDecreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // One listener class per button; the stripe direction is fixed by which class fires.
        CompositeDialog.decreaseStripes(owner, ev);
    }
}
