package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards sort choice changes to the photo controller.
 */
final class SortActionListener implements ActionListener {
    private GarnodexPanel2 owner;

    SortActionListener(GarnodexPanel2 owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        owner.sortDimensionCBActionPerformed(e);
    }
}
