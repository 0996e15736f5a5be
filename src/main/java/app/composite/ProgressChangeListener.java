package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards progress control changes to CompositeDialog.handleProgressChange with the triggering
 * event.
 */
final class ProgressChangeListener implements ChangeListener {

    private CompositeDialog owner;

    ProgressChangeListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ev) {
        CompositeDialog.handleProgressChange(owner, ev);
    }
}
