package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the okButton.
 * 
 */
final class OkListener implements ActionListener {
	private SettingsPanel dialog;

	/**
	 * construct with dialog parameter.
	 * 
	 * @param dial
	 *            the dialog
	 */
	OkListener(SettingsPanel dial) {
		dialog = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// All handling, including closing, is left to the settings panel.
		dialog.ok();
	}
}
