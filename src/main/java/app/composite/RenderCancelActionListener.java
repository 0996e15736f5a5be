package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the cancel button to RenderDialog.cancel for the owning dialog.
 */
final class RenderCancelActionListener implements ActionListener {

    private RenderDialog owner;

    RenderCancelActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Static cancel with the stored dialog; the action event is dropped here.
        RenderDialog.cancel(owner);
    }
}
