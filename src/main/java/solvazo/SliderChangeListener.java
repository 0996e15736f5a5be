/*
 * Passes slider moves to the event thread as a RowUpdateTask carrying the slider value. In
 * zoom-to-selection mode, values that are not a selected row index are ignored.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderChangeListener implements ChangeListener {

	final MainWindow owner;

	SliderChangeListener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		final JSlider tmp = (JSlider) e.getSource();
		int value = tmp.getValue();
		if (owner.isZoomToSelection()) {
			// only react to values that are among the selected rows
			boolean found = false;
			int[] sel = owner.photoTable.getSelectedRows();
			for (int i = 0; i < sel.length; i++) {
				if (value == sel[i]) {
					found = true;
					break;
				}
			}
			if (!found) {
				return;
			}
		}
		// The update is queued rather than run inside the change event.
		SwingUtilities.invokeLater(new RowUpdateTask(this, value));
	}
}
