package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that removes from the queue.
 * 
 */
final class SubtractActionListener implements ActionListener {
	private MoveDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	SubtractActionListener(MoveDialog dial) {
		owner = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Removal of the queue entry is handled by the owning dialog.
		owner.removeFromQueue();
	}
}
