package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Apply action listener for the filter panel.
 */
final class ControllerApplyListener implements ActionListener {

   private FilterPanel panel;

   ControllerApplyListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // Apply is handled by the panel; this listener keeps no state besides the panel.
      panel.handleApply(e);
   }
}
