/*
 * Button listener that passes each action to SnapshotLoadPanel's static cancel for the panel given
 * at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
	private SnapshotLoadPanel owner = null;
	
	CancelAction(SnapshotLoadPanel panel) {
		owner = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		SnapshotLoadPanel.cancel(owner);
	}
}
