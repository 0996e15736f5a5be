package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards filter spinner changes to the filter panel.
 */
final class FilterChangeListener implements ChangeListener {
    private FilterPanel owner;

    FilterChangeListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent e) {
        owner.filterSpinnerStateChanged(e);
    }
}
