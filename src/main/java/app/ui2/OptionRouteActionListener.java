/*
 * Connects an action source to a FilterPanel: every action event goes, along with the panel
 * captured at construction, to the static hueSmoothIncreaseButtonActionPerformed.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to FilterPanel.hueSmoothIncreaseButtonActionPerformed along with the event.
 */
final class OptionRouteActionListener implements ActionListener {
    private FilterPanel target;

    OptionRouteActionListener(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        FilterPanel.hueSmoothIncreaseButtonActionPerformed(target, event);
    }
}
