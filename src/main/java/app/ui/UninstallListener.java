package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button press to SettingsPanel.uninstallLicense for the panel it was built with.
 */
final class UninstallListener implements ActionListener {

	/**
	 * The dialog.
	 */
	private SettingsPanel dialog = null;

	/**
	 * Creates a new instance.
	 * 
	 * @param dialog the dialog
	 */
	UninstallListener(SettingsPanel dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		SettingsPanel.uninstallLicense(this.dialog);
	}
}
