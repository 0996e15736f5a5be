package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards luminance highlights slider changes to the filter panel.
 */
final class ExposureChangeListener implements ChangeListener {
    private FilterPanel owner;

    ExposureChangeListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent e) {
        FilterPanel.luminanceHighlightsSliderStateChanged(owner, e);
    }
}
