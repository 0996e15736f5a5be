package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards end slider changes to CompositeDialog.endChanged, which keeps the end above the start.
 */
final class EndChangeListener implements ChangeListener {

    private CompositeDialog owner;

    EndChangeListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // The event is passed on, unlike the count listeners, which ignore theirs entirely.
        CompositeDialog.endChanged(owner, e);
    }
}
