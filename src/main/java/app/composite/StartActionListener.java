package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the start button to RenderDialog.handleStart for the owning dialog.
 */
final class StartActionListener implements ActionListener {

    private RenderDialog owner;

    StartActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        RenderDialog.handleStart(owner);
    }
}
