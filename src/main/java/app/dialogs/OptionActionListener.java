package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rebuilds the dialog's components when an option action fires.
 */
final class OptionActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	OptionActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		mainWindow.initComponents();
	}
}
