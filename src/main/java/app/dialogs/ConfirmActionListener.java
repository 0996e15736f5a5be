package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the user's selection in the dialog when this action fires.
 */
final class ConfirmActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	ConfirmActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		mainWindow.confirmSelection();
	}
}
