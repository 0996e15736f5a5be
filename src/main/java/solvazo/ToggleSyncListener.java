/*
 * Copies the selection state of whatever toggle this listener is attached to onto the visual
 * previews toggle returned by the window.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Mirrors this toggle's state onto the window's visual previews toggle.
 */
final class ToggleSyncListener implements ActionListener {
	private MainWindow frame;

	ToggleSyncListener(MainWindow owner) {
		this.frame = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		JToggleButton tb = (JToggleButton) e.getSource();
		JToggleButton tb2 = this.frame.getVisualPreviewsToggle();
		// The inequality check skips the set call when the two toggles already agree.
		if (tb.isSelected() != tb2.isSelected()) {
			tb2.setSelected(tb.isSelected());
		}
	}
}
