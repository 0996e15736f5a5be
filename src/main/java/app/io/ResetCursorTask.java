/*
 * Runnable that sets a DirectoryChooserDialog's cursor back to the default arrow when it runs.
 */
package app.io;

import java.awt.Cursor;

final class ResetCursorTask implements Runnable {
	private DirectoryChooserDialog window;

	ResetCursorTask(DirectoryChooserDialog window) {
		this.window = window;
	}

	public final void run() {
		window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
