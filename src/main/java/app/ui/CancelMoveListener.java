/*
 * Forwards a button press to MoveDialog.cancel, which hides and disposes the dialog given to the
 * constructor.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelMoveListener implements ActionListener {

	private MoveDialog dialog = null;

	CancelMoveListener(MoveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MoveDialog.cancel(this.dialog);
	}
}
