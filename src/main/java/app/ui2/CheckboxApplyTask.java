/*
 * Runnable that, when run, hands the panel's constant checkbox selection and true to the main
 * window's recalcGarnodex.applyGroupedRows.
 */
package app.ui2;

import solvazo.SolvaZoMain;

/**
 * Task for applying the constant checkbox state.
 */
final class CheckboxApplyTask implements Runnable {

   private GarnodexPanel2 panel;

   CheckboxApplyTask(GarnodexPanel2 panel) {
      this.panel = panel;
   }

   @Override
   public final void run() {
      SolvaZoMain.mainWindow.recalcGarnodex.applyGroupedRows(panel.constantCheckBox.isSelected(), true);
   }
}
