package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the contrast garnodex increase button of the filter panel.
 */
final class ContrastGarnodexIncreaseListener implements ActionListener {

   private FilterPanel panel;

   ContrastGarnodexIncreaseListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // The event goes on with the panel, so its source and modifiers stay available.
      FilterPanel.contrastGarnodexIncreaseButtonActionPerformed(panel, e);
   }
}
