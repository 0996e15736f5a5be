package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import pelnera.PelneRa;

final class BrowseDirectoryAction implements ActionListener 
{
	private MainWindow window;

	BrowseDirectoryAction ( MainWindow window )
	{
		this.window = window;
	}
	
	public final void actionPerformed ( ActionEvent evt )
	{
		// Opens the selected folder only when the feature is both enabled and unlocked; otherwise
		// shows the locked-feature dialog instead.
		if (SolvaZoMain.featureGate.isEnabled() && SolvaZoMain.featureGate.isUnlocked())
		{
			window.fileHandler.initializeFolderBatch ( ((WindowsDirectoryChooserUI)(window.dirChooser.getUI())).getSelectedDirectory(), false, false, false );
		}
		else
		{
			window.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[]{
				-8984358574572047046L,-1437945460679604982L,
				-2721014610992080951L,1252915449089433478L}).toString()),null,true) ;
		}
	}
}
