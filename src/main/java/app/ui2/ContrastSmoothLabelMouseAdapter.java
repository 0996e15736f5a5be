package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the contrast smooth label to the filter panel.
 */
final class ContrastSmoothLabelMouseAdapter extends MouseAdapter {
    private FilterPanel owner;

    ContrastSmoothLabelMouseAdapter(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void mouseClicked(MouseEvent e) {
        // Every click reaches the panel, including the first of a double click.
        FilterPanel.contrastSmoothLabelMouseClicked(owner, e);
    }
}
