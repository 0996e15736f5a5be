package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks on the contrast shadows increase button to the owning filter panel; holds no
 * state of its own.
 */
final class OwnerActionListener implements ActionListener {
    private FilterPanel owner;

    OwnerActionListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    /**
     * Passes the event through unchanged so the panel can read its source and modifiers.
     */
    public final void actionPerformed(ActionEvent e) {
        FilterPanel.contrastShadowsIncreaseButtonActionPerformed(owner, e);
    }
}
