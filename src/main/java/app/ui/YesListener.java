package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the yesButton.
 * 
 */
final class YesListener implements ActionListener {
	private ProceedDialog dialog;

	/**
	 * construct with dialog parameter.
	 * 
	 * @param dial
	 *            the dialog
	 */
	YesListener(ProceedDialog dial) {
		dialog = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// result is set before hiding, because hiding releases the modal caller, which then reads
		// it.
		dialog.result = 1;
		dialog.setVisible(false);
		dialog.dispose();
	}
}
