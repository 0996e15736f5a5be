package app.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards every key release to the dialog's handler.
 */
final class KeyReleaseListener extends KeyAdapter {
	private ImportDialog mainWindow;
	KeyReleaseListener(ImportDialog d){
		super();
		this.mainWindow = d;
	};
	
    @Override
	public final void keyReleased(KeyEvent e) {
    	mainWindow.handleKeyRelease();
    }
}
