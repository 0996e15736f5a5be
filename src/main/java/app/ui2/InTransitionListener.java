package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the slider values 50, 0 and 60 of the In transition on the transition options panel.
 */
final class InTransitionListener implements ActionListener {
    private TransitionOptionsPanel host;

    InTransitionListener(TransitionOptionsPanel host) {
        this.host = host;
    }
    
    public final void actionPerformed(ActionEvent e) {
        // The last argument is false for every preset; only the three values differ between them.
        host.setSliderValues(50, 0, 60, false);
    }
}
