/*
 * Lets a FilterPanel react to slider changes in a static method: each change event goes, with the
 * stored panel, to luminanceSmoothSliderStateChanged.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to FilterPanel.luminanceSmoothSliderStateChanged along with the event.
 */
final class OptionChangeListener implements ChangeListener {
    private FilterPanel target;

    OptionChangeListener(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        FilterPanel.luminanceSmoothSliderStateChanged(target, e);
    }
}
