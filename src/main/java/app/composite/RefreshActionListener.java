package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the refresh button to RenderDialog.handleRefresh with the triggering event.
 */
final class RefreshActionListener implements ActionListener {

    private RenderDialog owner;

    RefreshActionListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        RenderDialog.handleRefresh(owner, ev);
    }
}
