package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the luminance smooth decrease button to the filter panel.
 */
final class LuminanceSmoothDecreaseListener implements ActionListener {
    private FilterPanel owner;

    LuminanceSmoothDecreaseListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        // Decrease has its own handler, separate from the one LuminanceSmoothIncreaseListener
        // calls.
        FilterPanel.luminanceSmoothDecreaseButtonActionPerformed(owner, e);
    }
}
