package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards table clicks to the filter panel's preview handler.
 */
final class TableMouseAdapter extends MouseAdapter {
    private FilterPanel owner;

    TableMouseAdapter(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void mouseClicked(MouseEvent e) {
        owner.previewTableMouseClicked(e);
    }
}
