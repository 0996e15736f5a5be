package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user choose the video files to import on this action.
 */
final class SelectVideoActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	SelectVideoActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
		// Static call with the stored dialog; the event, and its source, are ignored.
		ImportDialog.selectVideo(mainWindow);
	}
}
