package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Recomputes the dialog counts and labels when the transition slider changes.
 */
final class FadeChangeListener implements ChangeListener {

    private CompositeDialog owner;

    FadeChangeListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ev) {
        // Any change recomputes everything; the event is not consulted for which slider moved.
        owner.updateCounts();
    }
}
