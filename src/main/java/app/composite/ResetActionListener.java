package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the reset button to CompositeDialog.handleReset with the triggering event.
 */
final class ResetActionListener implements ActionListener {

    private CompositeDialog owner;

    ResetActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.handleReset(owner, ev);
    }
}
