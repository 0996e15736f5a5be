/*
 * Starts a folder batch on the folder the tree's popup menu was opened on, with false for all
 * three flags, once the licence checks pass.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import pelnera.PelneRa;

final class InitializeBatchAction implements ActionListener 
{
	private MainWindow window;

	InitializeBatchAction ( MainWindow window )
	{
		this.window = window;
	}
	
	public final void actionPerformed ( ActionEvent evt )
	{
		// Runs the batch only for a valid commercial licence; otherwise
		// shows the locked-feature dialog instead.
		if (SolvaZoMain.license.validateLicense() && SolvaZoMain.license.isCommercial())
		{
			// getPopupFile exists only on WindowsDirectoryChooserUI, so the chooser must be using
			// that UI when this runs.
			window.batchProcessor.initializeFolderBatch ( ((WindowsDirectoryChooserUI)(window.dirChooser.getUI())).getPopupFile(), false, false, false );
		}
		else
		{
			// The message key comes from a PelneRa built from the fixed array and is looked up
			// through Messages.getString.
			window.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[]{
				-8984358574572047046L,-1437945460679604982L,
				-2721014610992080951L,1252915449089433478L}).toString()),null,true) ;
		}
	}
}
