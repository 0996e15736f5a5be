package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the preview button to CompositeDialog.handlePreview with the triggering event.
 */
final class PreviewActionListener implements ActionListener {

    private CompositeDialog owner;

    PreviewActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.handlePreview(owner, ev);
    }
}
