package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener of the Cancel button: closes the dialog without a shift.
 * 
 */
final class ShiftDateCancelListener implements ActionListener {
	private ShiftDateDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	ShiftDateCancelListener(ShiftDateDialog dial) {
		// Keeps the dialog that is told to cancel each time the button is pressed.
		owner = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Cancelling is handled by the owning dialog.
		owner.handleCancel();
	}
}
