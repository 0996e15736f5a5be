package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the stripes plus button to CompositeDialog.increaseStripes with the triggering event.
 */
final class ExportActionListener implements ActionListener {

    private CompositeDialog owner;

    ExportActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.increaseStripes(owner, ev);
    }
}
