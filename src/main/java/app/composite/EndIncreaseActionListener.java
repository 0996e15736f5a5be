package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the end plus button (right of the end slider) to CompositeDialog.increaseEnd.
 */
final class EndIncreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    EndIncreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Same shape as the start buttons' listeners; only the target handler differs.
        CompositeDialog.increaseEnd(owner, ev);
    }
}
