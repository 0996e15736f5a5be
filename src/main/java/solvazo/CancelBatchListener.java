package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels every task of the shared file-stats queue when the action fires.
 */
final class CancelBatchListener implements ActionListener {
	/**
	 * The event is ignored; every task in the static batchQueue is cancelled.
	 */
	public final void actionPerformed(ActionEvent e) {
		MainWindow.batchQueue.cancelAll();
	}
}
