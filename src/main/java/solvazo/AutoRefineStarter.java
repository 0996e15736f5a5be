package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoRefineStarter implements ActionListener {

	/**
	 * Cancels every queued task; nothing here starts a refine pass despite the class name.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		MainWindow.taskQueue.cancelAll();
	}
}
