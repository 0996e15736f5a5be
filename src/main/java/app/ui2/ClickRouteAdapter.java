package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to FilterPanel.onClickRoute along with the event.
 */
final class ClickRouteAdapter extends MouseAdapter {
    private FilterPanel target;

    ClickRouteAdapter(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        FilterPanel.onClickRoute(target, e);
    }
}
