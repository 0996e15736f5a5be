package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the options that depend on the subfolder box when it is clicked.
 */
final class SubfolderCheckActionListener implements ActionListener {
	private ImportDialog mainWindow;
	SubfolderCheckActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		// Like the lossy and resize boxes, reacts to clicks only, not programmatic selection.
		ImportDialog.updateSubfolderOptions(mainWindow);
	}
}
