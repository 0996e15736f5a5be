package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog when the close button fires.
 */
final class ImportCloseActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	ImportCloseActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		// closeDialog is static, so the dialog is passed explicitly; the event is ignored.
		ImportDialog.closeDialog(mainWindow);
	}
}
