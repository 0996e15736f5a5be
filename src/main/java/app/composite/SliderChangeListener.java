package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards slider changes to CompositeDialog.handleSliderChange together with the triggering
 * event.
 */
final class SliderChangeListener implements ChangeListener {

    private CompositeDialog owner;

    SliderChangeListener(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ev) {
        CompositeDialog.handleSliderChange(owner, ev);
    }
}
