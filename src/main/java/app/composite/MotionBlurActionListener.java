package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the motion blur box to RenderDialog.refreshAllStates for the owning dialog.
 */
final class MotionBlurActionListener implements ActionListener {

    private RenderDialog owner;

    MotionBlurActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Calls refreshAllStates, unlike the stabilize box's listener; the event is dropped.
        RenderDialog.refreshAllStates(owner);
    }
}
