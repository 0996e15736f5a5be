package app.dialogs;

import java.awt.Cursor;

/**
 * Sets the wait cursor on the dialog and disables its folder chooser panel; CursorResetTask later
 * reverses both steps.
 */
final class CursorWaitTask implements Runnable {
	private ImportDialog mainWindow;
	CursorWaitTask(ImportDialog d){
		this.mainWindow = d;
	}
	
    @Override
	public final void run() {
    	mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	mainWindow.folderChooserPanel.setEnabled(false);
	}
}
