package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the freeze-end plus button to CompositeDialog.increaseCropEnd with the triggering event.
 */
final class CropEndIncreaseActionListener implements ActionListener {

    private CompositeDialog owner;

    CropEndIncreaseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Pairs with CropEndDecreaseActionListener; each button has its own listener rather than a
        // shared one.
        CompositeDialog.increaseCropEnd(owner, ev);
    }
}
