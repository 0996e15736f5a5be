package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the contrast shadows label to the filter panel.
 */
final class ContrastShadowsLabelMouseAdapter extends MouseAdapter {
    private FilterPanel owner;

    ContrastShadowsLabelMouseAdapter(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void mouseClicked(MouseEvent e) {
        // Every click reaches the panel, including the first of a double click.
        FilterPanel.contrastShadowsLabelMouseClicked(owner, e);
    }
}
