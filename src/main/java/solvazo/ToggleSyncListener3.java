package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ToggleSyncListener3 implements ActionListener {

	private MainWindow owner;

	ToggleSyncListener3(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		JToggleButton button = (JToggleButton) e.getSource();
		JToggleButton secondButton = owner.universalTabPanel.getPreviewsToggle();
		// Mirrors this button's state onto the previews toggle, writing only when they differ.
		if (button.isSelected() != secondButton.isSelected()) {
			secondButton.setSelected(button.isSelected());
		}
	}
}
