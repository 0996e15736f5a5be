package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the end time label to the filter panel.
 */
final class EndTimeLabelMouseAdapter extends MouseAdapter {
    private FilterPanel owner;

    EndTimeLabelMouseAdapter(FilterPanel owner) {
        this.owner = owner;
    }
    
    /**
     * Only clicks are forwarded; presses, releases and moves keep MouseAdapter's empty handlers.
     */
    public final void mouseClicked(MouseEvent e) {
        FilterPanel.endTimeLabelMouseClicked(owner, e);
    }
}
