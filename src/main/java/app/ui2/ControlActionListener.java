package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action on this listener runs the filter panel's reset handler.
 */
final class ControlActionListener implements ActionListener {
    private FilterPanel target;

    ControlActionListener(FilterPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        FilterPanel.resetButtonActionPerformed(target);
    }
}
