/*
 * Each action sets the transition panel's sliders to 50, 60 and 0 with the flag false; the In
 * listener swaps the last two values.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OutTransitionListener implements ActionListener {
    private TransitionOptionsPanel target;

    OutTransitionListener(TransitionOptionsPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        target.setSliderValues(50, 60, 0, false);
    }
}
