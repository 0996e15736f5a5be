package app.dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards any change event from the watched component to the video tab selection.
 */
final class WindowChangeListener implements ChangeListener {  
	private ImportDialog mainWindow;
	WindowChangeListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void stateChanged(ChangeEvent e) {	
		mainWindow.selectVideoTab();
	}
}
