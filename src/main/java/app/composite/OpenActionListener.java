package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the cancel button to RenderDialog.cancel for the owning dialog.
 */
final class OpenActionListener implements ActionListener {

    private RenderDialog owner;

    OpenActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        RenderDialog.cancel(owner);
    }
}
