package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import pelnera.PelneRa;

/**
*
* Starts a folder batch with visual previews from the directory chooser, or shows
* the locked-feature dialog when no valid licence is installed.
*
*/
final class DirectoryBatchListener implements ActionListener
{  
	private MainWindow frame;
	
	DirectoryBatchListener(final MainWindow frame)
	{   this.frame=frame;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
		// The folder batch needs a valid commercial licence; otherwise the locked-feature dialog
		// appears instead.
		if (!SolvaZoMain.license.validateLicense() || !SolvaZoMain.license.isCommercial())
			frame.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[]{-8984358574572047046L, -1437945460679604982L, -2721014610992080951L, 1252915449089433478L}).toString()), (String) null, true);
		else
			frame.batchProcessor.initializeFolderBatch(((WindowsDirectoryChooserUI)frame.dirChooser.getUI()).getPopupFile(), true, true, true);
    }
}
