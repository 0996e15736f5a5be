package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the import when the import button fires.
 */
final class StartImportActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	StartImportActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		// This listener does not guard against repeated clicks; each one calls startImport.
		ImportDialog.startImport(mainWindow);
	}
}
