/*
 * Handles the directory chooser's convert-to-DNG action. With a valid commercial licence, it takes
 * the folder the chooser's popup was opened on and hands it to the batch processor for conversion.
 * Otherwise it shows the locked-feature dialog with a null title and message.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class FileChooserListener
  implements ActionListener
{
  private MainWindow owner;

  FileChooserListener(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e1)
  {
    if ((SolvaZoMain.license.validateLicense()) && (SolvaZoMain.license.isCommercial()))
    {
      File selectedFolder = ((WindowsDirectoryChooserUI)this.owner.dirChooser.getUI()).getPopupFile();

      this.owner.batchProcessor.convertFolderToDng(selectedFolder);
    } else {
      this.owner.showFeatureLockedDialog(null, null, true);
    }
  }
}
