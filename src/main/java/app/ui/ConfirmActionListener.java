package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that confirms the dialog.
 * 
 */
final class ConfirmActionListener implements ActionListener {
	private ShiftDateDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	ConfirmActionListener(ShiftDateDialog dial) {
		owner = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Confirmation is handled by the owning dialog.
		owner.onConfirm();
	}
}
