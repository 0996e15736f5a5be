/*
 * Mouse adapter that passes each click, with its stored FilterPanel, to FilterPanel's static
 * luminanceShadowsLabelMouseClicked handler; other mouse events do nothing.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse click listener for the filter panel.
 */
final class ControllerClickListener extends MouseAdapter {

   private FilterPanel panel;

   ControllerClickListener(FilterPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void mouseClicked(final MouseEvent e) {
      FilterPanel.luminanceShadowsLabelMouseClicked(panel, e);
   }
}
