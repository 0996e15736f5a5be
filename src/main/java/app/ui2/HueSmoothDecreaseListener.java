package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener of the filter panel's hue smooth decrease button.
 */
final class HueSmoothDecreaseListener implements ActionListener {

   private FilterPanel panel;

   HueSmoothDecreaseListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // Both the panel and the event reach the static handler; this class adds no logic.
      FilterPanel.hueSmoothDecreaseButtonActionPerformed(panel, e);
   }
}
