package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes change events on to FilterPanel.contrastGarnodexSliderStateChanged, so the logic stays in the panel.
 */
final class StateChangedForwarder implements ChangeListener {
    private FilterPanel owner;

    StateChangedForwarder(FilterPanel container) {
        owner = container;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event .
     * ChangeEvent)
     */
    @Override
	public final void stateChanged(ChangeEvent e) {
        FilterPanel.contrastGarnodexSliderStateChanged(owner, e);
    }
}
