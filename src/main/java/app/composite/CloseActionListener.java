package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the close button to RenderDialog.handleClose for the owning dialog.
 */
final class CloseActionListener implements ActionListener {

    private RenderDialog owner;

    CloseActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        RenderDialog.handleClose(owner);
    }
}
