package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to the reset handler of GarnodexPanel3; the event is dropped.
 */
final class ResetActionListener2 implements ActionListener {
    private GarnodexPanel3 target;

    ResetActionListener2(GarnodexPanel3 target) {
        this.target = target;

    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        GarnodexPanel3.onResetAction(target);
    }
}
