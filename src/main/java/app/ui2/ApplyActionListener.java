package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Apply action listener.
 */
final class ApplyActionListener implements ActionListener {

   private GarnodexPanel2 panel;

   ApplyActionListener(GarnodexPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent evt) {
      // Any action on this control applies the whole panel, so repeated actions reapply each time.
      panel.apply();
   }
}
