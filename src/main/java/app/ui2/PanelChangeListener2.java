package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Routes change events to GarnodexPanel3.onPanelChange; the event itself is not passed on.
 */
final class PanelChangeListener2 implements ChangeListener {
    private GarnodexPanel3 target;

    PanelChangeListener2(GarnodexPanel3 target) {
        this.target = target;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        GarnodexPanel3.onPanelChange(target);
    }
}
