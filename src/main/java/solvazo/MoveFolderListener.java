/*
 * Starts a move of the folder the directory chooser's popup was opened on. It asks the owner to
 * pick a destination, passing a dialog title made of the move-folder menu text, a space and the
 * folder's name.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class MoveFolderListener
  implements ActionListener
{
  private MainWindow owner;

  MoveFolderListener(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    File sourceFolder = ((WindowsDirectoryChooserUI)this.owner.dirChooser.getUI()).getPopupFile();

    this.owner.chooseMoveDestination(Messages.getString("MENU.MOVE.FOLDER") + " " + sourceFolder.getName(), sourceFolder, true);
  }
}
