package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards preset menu item actions to the filter panel.
 */
final class MenuActionListener implements ActionListener {
    private FilterPanel owner;

    MenuActionListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        owner.menuPresetActionPerformed(e);
    }
}
