package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reset action listener for the filter panel.
 */
final class ControllerResetListener implements ActionListener {

   private FilterPanel panel;

   ControllerResetListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // Reset is left entirely to the panel; the event is passed along for its source.
      panel.handleReset(e);
   }
}
