package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the hue garnodex increase button of the filter panel.
 */
final class HueGarnodexIncreaseListener implements ActionListener {

   private FilterPanel panel;

   HueGarnodexIncreaseListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // The handler is static, so the panel is passed in explicitly along with the event.
      FilterPanel.hueGarnodexIncreaseButtonActionPerformed(panel, e);
   }
}
