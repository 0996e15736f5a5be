package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards slider change events to GarnodexPanel3's slider handler along with the event.
 */
final class SliderChangeListener2 implements ChangeListener {
    private GarnodexPanel3 target;

    SliderChangeListener2(GarnodexPanel3 target) {
        this.target = target;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        GarnodexPanel3.onSliderChange(target, e);
    }
}
