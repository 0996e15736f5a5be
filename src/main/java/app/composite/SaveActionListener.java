package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the freeze-start plus button to CompositeDialog.increaseCropStart with the triggering event.
 */
final class SaveActionListener implements ActionListener {

    private CompositeDialog owner;

    SaveActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.increaseCropStart(owner, ev);
    }
}
