package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards list clicks to the filter panel's metadata refresh handler.
 */
final class ListMouseAdapter extends MouseAdapter {
    private FilterPanel owner;

    ListMouseAdapter(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void mouseClicked(MouseEvent e) {
        owner.refreshTableMouseClickedForMeta(e);
    }
}
