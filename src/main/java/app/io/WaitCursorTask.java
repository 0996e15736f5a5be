/*
 * Runnable that switches the directory chooser dialog to the wait cursor when run.
 */
package app.io;

import java.awt.Cursor;

final class WaitCursorTask implements Runnable {

	private DirectoryChooserDialog owner;
	
	WaitCursorTask(DirectoryChooserDialog owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

}
