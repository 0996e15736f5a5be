package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the luminance smooth increase button to the filter panel.
 */
final class MenuActionListener implements ActionListener {
    private FilterPanel owner;

    MenuActionListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        FilterPanel.luminanceSmoothIncreaseButtonActionPerformed(owner, e);
    }
}
