/*
 * Passes each constant check box action to GarnodexPanel2.onConstantCheckBoxAction for the panel
 * given at construction; the event itself is not forwarded.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the constant check box.
 */
final class ConstantCheckBoxListener implements ActionListener {

   private GarnodexPanel2 panel;

   ConstantCheckBoxListener(GarnodexPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent evt) {
      GarnodexPanel2.onConstantCheckBoxAction(panel);
   }
}
