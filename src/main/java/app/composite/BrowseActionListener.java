package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the browse button to CompositeDialog.handleBrowse with the triggering event.
 */
final class BrowseActionListener implements ActionListener {

    private CompositeDialog owner;

    BrowseActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.handleBrowse(owner, ev);
    }
}
