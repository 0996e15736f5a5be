/*
 * Lets a FilterPanel take mouse clicks in a static handler: each click goes, with the panel held
 * since construction, to luminanceHighlightsLabelMouseClicked.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to FilterPanel.luminanceHighlightsLabelMouseClicked along with the event.
 */
final class ClickRouteAdapter extends MouseAdapter {
    private FilterPanel target;

    ClickRouteAdapter(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        FilterPanel.luminanceHighlightsLabelMouseClicked(target, e);
    }
}
