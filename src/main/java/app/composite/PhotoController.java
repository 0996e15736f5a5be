package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Recomputes the owning dialog's counts on every change event, ignoring the event itself.
 */
final class PhotoController implements ChangeListener {

    private CompositeDialog owner;

    PhotoController(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.updateCounts();
    }
}
