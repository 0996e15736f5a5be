/*
 * Calls setSliderValues on the transition panel each time its action fires, passing -1 for all
 * three values and true as the last argument.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the custom transition sliders without changing their values.
 */
final class CustomTransitionListener implements ActionListener {

   private TransitionOptionsPanel transitionPanel;

   CustomTransitionListener(TransitionOptionsPanel transitionPanel) {
      this.transitionPanel = transitionPanel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      transitionPanel.setSliderValues(-1, -1, -1, true);
   }
}
