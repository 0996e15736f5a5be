/*
 * Action listener that passes each event, together with the FilterPanel it was built with, to
 * FilterPanel's static hueGarnodexDecreaseButtonActionPerformed handler.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the filter panel.
 */
final class ControllerActionListener implements ActionListener {

   private FilterPanel panel;

   ControllerActionListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      FilterPanel.hueGarnodexDecreaseButtonActionPerformed(panel, e);
   }
}
