package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards hue highlights slider changes to the filter panel.
 */
final class FilterChangeListener implements ChangeListener {
    private FilterPanel owner;

    FilterChangeListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent e) {
        FilterPanel.hueHighlightsSliderStateChanged(owner, e);
    }
}
