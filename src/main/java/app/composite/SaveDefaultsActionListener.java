package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the save-defaults button to RenderDialog.saveDefaults with the triggering event.
 */
final class SaveDefaultsActionListener implements ActionListener {

    private RenderDialog owner;

    SaveDefaultsActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The event is forwarded, unlike the other RenderDialog button listeners, which pass only
        // the dialog.
        RenderDialog.saveDefaults(owner, ev);
    }
}
