/*
 * Change listener that hands every change event straight to handleSettingsChange on the
 * GarnodexPanel3 it was built with.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change listener for settings panel controls.
 */
final class SettingsChangeListener implements ChangeListener {

   private GarnodexPanel3 panel;

   SettingsChangeListener(GarnodexPanel3 panel) {
      this.panel = panel;
   }

   @Override
   public final void stateChanged(final ChangeEvent evt) {
      panel.handleSettingsChange(evt);
   }
}
