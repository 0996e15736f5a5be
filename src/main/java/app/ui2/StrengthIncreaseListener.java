/*
 * Passes each action event, modifier keys included, to the static
 * GarnodexPanel2.onIncreaseButtonAction together with the panel bound at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the increase button to the panel.
 */
final class StrengthIncreaseListener implements ActionListener {
    private GarnodexPanel2 owner;

    StrengthIncreaseListener(GarnodexPanel2 owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        GarnodexPanel2.onIncreaseButtonAction(owner, e);
    }
}
