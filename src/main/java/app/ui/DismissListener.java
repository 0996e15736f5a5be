package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button press to ProceedDialog.declineAndClose for the dialog it was built with.
 */
final class DismissListener implements ActionListener {

	/**
	 * The dialog.
	 */
	private ProceedDialog dialog = null;

	/**
	 * Creates a new instance.
	 * 
	 * @param dialog the dialog
	 */
	DismissListener(ProceedDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		ProceedDialog.declineAndClose(this.dialog);
	}
}
