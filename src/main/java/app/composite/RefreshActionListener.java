package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the save-defaults button to RenderDialog.saveDefaults with the triggering event.
 */
final class RefreshActionListener implements ActionListener {

    private RenderDialog owner;

    RefreshActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        RenderDialog.saveDefaults(owner, ev);
    }
}
