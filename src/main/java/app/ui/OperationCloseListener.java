package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a button press to OperationPanel.cancelOperation for the panel it was built with.
 */
final class OperationCloseListener implements ActionListener {

	/**
	 * The dialog.
	 */
	private OperationPanel dialog = null;

	/**
	 * Creates a new instance.
	 * 
	 * @param dialog the dialog
	 */
	OperationCloseListener(OperationPanel dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		// The event is not passed on. Each press cancels with the same panel again.
		OperationPanel.cancelOperation(this.dialog);
	}
}
