/*
 * Action listener that hands every action event straight to handleSequenceAction on the
 * ActionPanel it was built with.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for sequence control actions.
 */
final class SequenceActionListener implements ActionListener {

   private ActionPanel panel;

   SequenceActionListener(ActionPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(final ActionEvent e) {
      panel.handleSequenceAction(e);
   }
}
