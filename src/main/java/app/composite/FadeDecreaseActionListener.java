package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the transition minus button to CompositeDialog.decreaseFade with the triggering event.
 */
final class FadeDecreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    FadeDecreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Direction is fixed by the class, so the handler need not check the event source.
        CompositeDialog.decreaseFade(owner, ev);
    }
}
