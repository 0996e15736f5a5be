/*
 * Restores the dialog's default cursor and re-enables its folder chooser panel, reversing both
 * steps of CursorWaitTask.
 */
package app.dialogs;

import java.awt.Cursor;

final class CursorResetTask implements Runnable{
	private ImportDialog mainWindow;
	CursorResetTask(ImportDialog d){
		this.mainWindow = d;
	}
	
    @Override
	public final void run() {
    	mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	mainWindow.folderChooserPanel.setEnabled(true);
	}
}
