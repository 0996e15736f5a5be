package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the apply button's action to the panel's apply handler, dropping the event itself.
 */
final class ApplyToAllListener implements ActionListener {
    private GarnodexPanel2 owner;

    ApplyToAllListener(GarnodexPanel2 owner) {
        // Keeps the panel whose apply handler runs on every press of the button.
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        GarnodexPanel2.onApplyButtonAction(owner);
    }
}
