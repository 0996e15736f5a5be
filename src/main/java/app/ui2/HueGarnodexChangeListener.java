package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change listener of the filter panel's hue garnodex slider.
 */
final class HueGarnodexChangeListener implements ChangeListener {

   private FilterPanel panel;

   /**
    * The panel is stored as given and handed to the static handler with every event.
    */
   HueGarnodexChangeListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void stateChanged(final ChangeEvent e) {
      // Every change event goes to the panel unfiltered, so the panel must cope with frequent
      // repeats while a control is dragged.
      FilterPanel.hueGarnodexSliderStateChanged(panel, e);
   }
}
