/*
 * Change listener that passes each change event, together with its stored GarnodexPanel2, to
 * GarnodexPanel2's static onStrengthSliderChanged method.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * State change listener for the garnodex panel.
 */
final class TimelapseStateListener implements ChangeListener {

   private GarnodexPanel2 panel;

   TimelapseStateListener(GarnodexPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public final void stateChanged(final ChangeEvent evt) {
      GarnodexPanel2.onStrengthSliderChanged(panel, evt);
   }
}
