/*
 * Lets a FilterPanel react to slider changes in a static method: each change event goes, with the
 * stored panel, to contrastHighlightsSliderStateChanged.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to FilterPanel.contrastHighlightsSliderStateChanged along with the event.
 */
final class OptionStateChangeListener implements ChangeListener {
    private FilterPanel target;

    OptionStateChangeListener(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        FilterPanel.contrastHighlightsSliderStateChanged(target, e);
    }
}
