/*
 * Lets a FilterPanel take mouse clicks in a static handler: each click goes, with the stored
 * panel, to contrastHighlightsLabelMouseClicked; other mouse events keep MouseAdapter's empty
 * defaults.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to FilterPanel.contrastHighlightsLabelMouseClicked along with the event.
 */
final class ClickTargetAdapter extends MouseAdapter {
    private FilterPanel target;

    ClickTargetAdapter(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        FilterPanel.contrastHighlightsLabelMouseClicked(target, e);
    }
}
