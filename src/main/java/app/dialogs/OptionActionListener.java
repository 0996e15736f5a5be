package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog when the close button fires.
 */
final class OptionActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	OptionActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		ImportDialog.closeDialog(mainWindow);
	}
}
