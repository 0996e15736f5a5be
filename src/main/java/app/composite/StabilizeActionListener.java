package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the stabilize box to RenderDialog.refreshStates for the owning dialog.
 */
final class StabilizeActionListener implements ActionListener {

    private RenderDialog owner;

    StabilizeActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Calls refreshStates, not the refreshAllStates used by the motion blur box.
        RenderDialog.refreshStates(owner);
    }
}
