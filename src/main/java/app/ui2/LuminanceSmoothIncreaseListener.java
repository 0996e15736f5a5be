package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the luminance smooth increase button to the filter panel.
 */
final class LuminanceSmoothIncreaseListener implements ActionListener {
    private FilterPanel owner;

    LuminanceSmoothIncreaseListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        // This class reads nothing from the event; the handler receives it whole.
        FilterPanel.luminanceSmoothIncreaseButtonActionPerformed(owner, e);
    }
}
