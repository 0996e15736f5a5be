package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the hideButton.
 * 
 */
final class HideActionListener implements ActionListener {
	private TreatmentDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	HideActionListener(TreatmentDialog dial) {
		owner = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Hiding is handled by the owning dialog.
		TreatmentDialog.closeDialog(owner);
	}
}
