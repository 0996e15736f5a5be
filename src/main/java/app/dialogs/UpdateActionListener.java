package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user choose the video files to import on this action.
 */
final class UpdateActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	UpdateActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		ImportDialog.selectVideo(mainWindow);
	}
}
