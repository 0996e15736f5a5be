package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the freeze-start plus button to CompositeDialog.increaseCropStart with the triggering event.
 */
final class CropStartIncreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    CropStartIncreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // A separate listener per button means the event source need not be checked to tell
        // direction.
        CompositeDialog.increaseCropStart(owner, ev);
    }
}
