package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the dialog to the folder tab when this action fires.
 */
final class SelectActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	SelectActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		mainWindow.selectFolderTab();
	}
}
