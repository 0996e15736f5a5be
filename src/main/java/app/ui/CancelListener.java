package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the cancelButton.
 * 
 */
final class CancelListener implements ActionListener {
	private SettingsPanel dialog;

	/**
	 * construct with dialog parameter.
	 * 
	 * @param dial
	 *            the dialog
	 */
	CancelListener(SettingsPanel dial) {
		dialog = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Delegates fully to the settings panel's cancel handling.
		dialog.cancel();
	}
}
