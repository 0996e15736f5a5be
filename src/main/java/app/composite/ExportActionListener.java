package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the export button to CompositeDialog.handleExport with the triggering event.
 */
final class ExportActionListener implements ActionListener {

    private CompositeDialog owner;

    ExportActionListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        CompositeDialog.handleExport(owner, ev);
    }
}
