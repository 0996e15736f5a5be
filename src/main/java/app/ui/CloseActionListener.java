package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the uninstall-button.
 * 
 */
final class CloseActionListener implements ActionListener {
	private LicensePanel owner;

	/**
	 * construct with the given owner-panel.
	 * 
	 * @param owner1
	 *            the parent panel
	 */
	CloseActionListener(LicensePanel owner1) {
		owner = owner1;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Uninstalling is left to the license panel itself.
		LicensePanel.uninstallKey(owner);
	}
}
