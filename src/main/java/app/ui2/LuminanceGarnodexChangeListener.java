package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards luminance garnodex slider changes to the filter panel.
 */
final class LuminanceGarnodexChangeListener implements ChangeListener {
    private FilterPanel owner;

    LuminanceGarnodexChangeListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent e) {
        // There is no getValueIsAdjusting check here; each change during a drag reaches the
        // panel's handler.
        FilterPanel.luminanceGarnodexSliderStateChanged(owner, e);
    }
}
