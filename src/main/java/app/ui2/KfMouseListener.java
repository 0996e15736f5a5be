package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Secondary action listener for keyframe filter controls.
 */
final class KfMouseListener implements ActionListener {

   private FilterPanel panel;

   KfMouseListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      // Despite the name this handles the contrast garnodex decrease button's actions.
      FilterPanel.contrastGarnodexDecreaseButtonActionPerformed(panel, e);
   }
}
