package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to FilterPanel.hueSmoothLabelMouseClicked along with the event.
 */
final class ClickForwardAdapter extends MouseAdapter {
    private FilterPanel target;

    ClickForwardAdapter(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        FilterPanel.hueSmoothLabelMouseClicked(target, e);
    }
}
