/*
 * Button listener that passes each action to SnapshotLoadPanel's static deleteSelectedSnapshot for
 * the panel given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteAction implements ActionListener {
	private SnapshotLoadPanel owner = null;
	
	DeleteAction(SnapshotLoadPanel panel) {
		owner = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		SnapshotLoadPanel.deleteSelectedSnapshot(owner);
	}
}
