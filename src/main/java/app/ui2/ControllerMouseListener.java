/*
 * Mouse adapter that passes each click, with its stored FilterPanel, to FilterPanel's static
 * hueShadowsLabelMouseClicked handler; other mouse events do nothing.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for the filter panel.
 */
final class ControllerMouseListener extends MouseAdapter {

   private FilterPanel panel;

   ControllerMouseListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void mouseClicked(final MouseEvent e) {
      FilterPanel.hueShadowsLabelMouseClicked(panel, e);
   }
}
