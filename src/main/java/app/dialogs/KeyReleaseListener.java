package app.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Takes the pasted video path on every key release.
 */
final class KeyReleaseListener extends KeyAdapter {
	private ImportDialog mainWindow;
	KeyReleaseListener(ImportDialog d){
		super();
		this.mainWindow = d;
	};
	
    @Override
	public final void keyReleased(KeyEvent e) {
    	ImportDialog.pastePathChanged(mainWindow);
    }
}
