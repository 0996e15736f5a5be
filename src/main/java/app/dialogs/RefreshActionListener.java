package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the options that depend on "convert to DNG" when the box is clicked.
 */
final class RefreshActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	RefreshActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		ImportDialog.updateConvertOptions(mainWindow);
	}
}
