package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rebuilds the destination side of the dialog when the refresh action fires.
 */
final class RefreshActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	RefreshActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		mainWindow.prepareDestination();
	}
}
