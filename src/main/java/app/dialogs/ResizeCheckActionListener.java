package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the width field while the resize box is ticked.
 */
final class ResizeCheckActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	ResizeCheckActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		// Not run when the box is set in code, only when it is clicked.
		ImportDialog.updateResizeOptions(mainWindow);
	}
}
