package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import pelnera.PelneRa;

/**
 * Starts the multi-pass garnodex on the folder the tree's popup menu was opened on when the
 * feature is available; otherwise shows a locked-feature dialog.
 */
final class MultiPassGarnodexListener implements ActionListener {
	private MainWindow frame;

	MultiPassGarnodexListener(MainWindow owner) {
		this.frame = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// Both licence checks must pass before the UI is cast to WindowsDirectoryChooserUI.
		if (SolvaZoMain.license.validateLicense() && SolvaZoMain.license.isCommercial()) {
			// Both flags are true here, while the batch action passes false. The folder comes from
			// the tree's popup file.
			frame.batchProcessor.startMultiPassGarnodex(((WindowsDirectoryChooserUI) frame.dirChooser.getUI()).getPopupFile(), true, true);
		} else {
			// Same message key as InitializeBatchAction, so the two must change together.
			frame.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[] { -8984358574572047046L, -1437945460679604982L, -2721014610992080951L, 1252915449089433478L}).toString()), (String) null, true);
		}
	}
}
