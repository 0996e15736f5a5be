package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that starts the move.
 * 
 */
final class StartMoveListener implements ActionListener {
	private MoveDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	StartMoveListener(MoveDialog dial) {
		// The same dialog is handed to the static startMove on every press.
		owner = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// The move is handled by the owning dialog.
		MoveDialog.startMove(owner);
	}
}
