package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Triggers the dialog's destination chooser handling on this action.
 */
final class RescanActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	RescanActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		mainWindow.getDestinationChooser();
	}
}
