package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the start plus button to CompositeDialog.increaseStart with the triggering event.
 */
final class ResumeActionListener implements ActionListener {

    private CompositeDialog owner;

    ResumeActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.increaseStart(owner, ev);
    }
}
