package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Triggers the dialog's stop-button handling when this action fires.
 */
final class LoadActionListener implements ActionListener {
	private ImportDialog mainWindow;
	LoadActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		mainWindow.getStopButton();
	}
}
