package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the options that depend on the lossy box when it is clicked.
 */
final class LossyCheckActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	LossyCheckActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		// Action events fire on clicks only, not when code calls setSelected on the box.
		ImportDialog.updateLossyOptions(mainWindow);
	}
}
