/*
 * Runnable that, when run, reads the panel's constant checkbox selection and passes it, with true,
 * to applyGroupedRows on the main window's recalcGarnodex.
 */
package app.ui2;

import solvazo.SolvaZoMain;

/**
 * Runnable for applying the constant checkbox state.
 */
final class CheckboxApplyRunnable implements Runnable {

   private GarnodexPanel2 panel;

   CheckboxApplyRunnable(GarnodexPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public final void run() {
      SolvaZoMain.mainWindow.recalcGarnodex.applyGroupedRows(panel.constantCheckBox.isSelected(), true);
   }
}
