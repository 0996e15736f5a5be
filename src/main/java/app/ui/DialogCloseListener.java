package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener of the OK button: closes the dialog and applies the shift.
 * 
 */
final class DialogCloseListener implements ActionListener {
	private ShiftDateDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	DialogCloseListener(ShiftDateDialog dial) {
		owner = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Closing is left to the owning dialog's own handler.
		owner.handleOk();
	}
}
