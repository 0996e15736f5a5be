/*
 * Action handler holding no state of its own; it acts on the main window's static task queue.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelTasksListener implements ActionListener {

	/**
	 * Cancels every queued task.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		MainWindow.taskQueue.cancelAll();
	}
}
