package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import pelnera.PelneRa;

/**
*
* Starts a folder batch from the directory chooser, or shows the locked-feature
* dialog when the DNG converter is not available.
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
		// The folder batch needs the DNG converter installed and at a valid path; otherwise the
		// locked-feature dialog appears instead.
		if (!SolvaZoMain.dngConverter.isInstalled() || !SolvaZoMain.dngConverter.isPathValid())
			frame.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[]{-8984358574572047046L, -1437945460679604982L, -2721014610992080951L, 1252915449089433478L}).toString()), (String) null, true);
		else
			frame.batchHandler.initializeFolderBatch(((WindowsDirectoryChooserUI)frame.dirChooser.getUI()).iw8hKvpp(), true, true, true);
    }
}
