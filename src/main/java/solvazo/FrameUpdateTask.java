/*
 * Runnable that makes the main window refresh its selection.
 */
package solvazo;

final class FrameUpdateTask implements Runnable {
	private MainWindow frame;

	FrameUpdateTask(MainWindow mw) {
		this.frame = mw;
	}

	public final void run() {
		this.frame.refreshSelection();
	}
}
