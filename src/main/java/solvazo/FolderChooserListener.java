package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import pelnera.PelneRa;

final class FolderChooserListener
  implements ActionListener
{
  private MainWindow owner;

  FolderChooserListener(MainWindow owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e)
  {
    // Folder batch runs only when a valid commercial licence is installed; otherwise
    // the locked-feature dialog is shown with a message key decoded at runtime.
    if ((SolvaZoMain.license.validateLicense()) && (SolvaZoMain.license.isCommercial()))
    {
      // The chooser's UI is cast to the Windows directory chooser UI, so a different UI installed
      // on dirChooser fails here with ClassCastException.
      File selectedFolder = ((WindowsDirectoryChooserUI)this.owner.dirChooser.getUI()).getPopupFile();

      this.owner.batchProcessor.initializeFolderBatch(selectedFolder, true, true, false);
    } else {
      this.owner.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[] { -8984358574572047046L, -1437945460679604982L, -2721014610992080951L, 1252915449089433478L }).toString()), null, true);
    }
  }
}
