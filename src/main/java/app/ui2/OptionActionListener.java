/*
 * Lets a FilterPanel handle button actions in a static method: each action event goes, with the
 * stored panel, to luminanceShadowsIncreaseButtonActionPerformed.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to FilterPanel.luminanceShadowsIncreaseButtonActionPerformed along with the event.
 */
final class OptionActionListener implements ActionListener {
    private FilterPanel target;

    OptionActionListener(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FilterPanel.luminanceShadowsIncreaseButtonActionPerformed(target, e);
    }
}
