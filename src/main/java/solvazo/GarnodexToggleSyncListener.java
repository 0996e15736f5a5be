/*
 * Reads both toggles each time an action event arrives and copies the source's selected state onto
 * the basic tab's toggle when the two differ, so the two stay in step.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Mirrors this toggle's state onto the basic tab's garnodex toggle.
 */
final class GarnodexToggleSyncListener implements ActionListener {
	private MainWindow frame;

	GarnodexToggleSyncListener(MainWindow owner) {
		this.frame = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		JToggleButton tb = (JToggleButton) e.getSource();
		JToggleButton tb2 = frame.basicTabPanel.getGarnodexToggle();
		if (tb.isSelected() != tb2.isSelected()) {
			tb2.setSelected(tb.isSelected());
		}
	}
}
