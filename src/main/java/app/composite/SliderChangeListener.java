package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards start slider changes to CompositeDialog.startChanged together with the triggering
 * event.
 */
final class SliderChangeListener implements ChangeListener {

    private CompositeDialog owner;

    SliderChangeListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ev) {
        CompositeDialog.startChanged(owner, ev);
    }
}
