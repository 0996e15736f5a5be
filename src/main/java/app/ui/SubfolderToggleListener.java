package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that turns the subfolder field on or off.
 * 
 */
final class SubfolderToggleListener implements ActionListener {
	private MoveDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	SubfolderToggleListener(MoveDialog dial) {
		// Keeps the dialog whose subfolder field is turned on or off with each action.
		owner = dial;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// The subfolder field is handled by the owning dialog.
		MoveDialog.toggleSubfolder(owner);
	}
}
