/*
 * List selection listener that has its SnapshotLoadPanel update its buttons on every selection
 * change, including intermediate adjusting events.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {
	private SnapshotLoadPanel owner = null;
	
	SelectionListener(SnapshotLoadPanel panel) {
		owner = panel;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent arg0) {
		owner.updateButtons();
	}
}
