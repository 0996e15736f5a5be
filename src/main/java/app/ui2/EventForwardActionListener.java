/*
 * Connects an action source to a FilterPanel: each action event goes, with the panel captured at
 * construction, to the static hueHighlightsDecreaseButtonActionPerformed.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EventForwardActionListener implements ActionListener {
    private FilterPanel target;

    EventForwardActionListener(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        FilterPanel.hueHighlightsDecreaseButtonActionPerformed(target, event);
    }
}
