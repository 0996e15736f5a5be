package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change listener that re-applies the filter of the filter panel.
 */
final class EndMinuteChangeListener implements ChangeListener {

   private FilterPanel panel;

   /**
    * The panel is kept as given; a null panel fails only when the first change arrives.
    */
   EndMinuteChangeListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void stateChanged(final ChangeEvent e) {
      // Reapplies the filter on every change of the end minute spinner.
      panel.applyFilter();
   }
}
