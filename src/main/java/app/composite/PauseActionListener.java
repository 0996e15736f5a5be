package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the pause button to CompositeDialog.handlePause with the triggering event.
 */
final class PauseActionListener implements ActionListener {

    private CompositeDialog owner;

    PauseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.handlePause(owner, ev);
    }
}
