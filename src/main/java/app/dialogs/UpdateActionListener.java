package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Triggers the dialog's import chooser handling on this action.
 */
final class UpdateActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	UpdateActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		mainWindow.getImportChooser();
	}
}
