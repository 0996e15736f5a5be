package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener of the filter panel's contrast garnodex decrease button.
 */
final class ContrastGarnodexDecreaseListener implements ActionListener {

   private FilterPanel panel;

   ContrastGarnodexDecreaseListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // The event goes on with the panel, so its source and modifiers stay available.
      FilterPanel.contrastGarnodexDecreaseButtonActionPerformed(panel, e);
   }
}
