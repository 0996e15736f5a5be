/*
 * Answers any mouse click on the drop list by showing a message dialog, built from two localized
 * strings, through the main window.
 */
package app.droplist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import solvazo.SolvaZoMain;
import solvazo.Messages;

final class ClickToBatchListener extends MouseAdapter
{
  public final void mouseClicked(MouseEvent e) {
    SolvaZoMain.mainWindow.showMessage(Messages.getString("NO.BATCH.TITLE"), Messages.getString("DRAG.DROP.PATH"));
  }
}
