package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the resume button to CompositeDialog.handleResume with the triggering event.
 */
final class ResumeActionListener implements ActionListener {

    private CompositeDialog owner;

    ResumeActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.handleResume(owner, ev);
    }
}
