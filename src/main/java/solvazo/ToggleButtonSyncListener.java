package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ToggleButtonSyncListener implements ActionListener {

	private MainWindow window;

	ToggleButtonSyncListener(final MainWindow mainWindow) {
		window = mainWindow;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		JToggleButton a = (JToggleButton) event.getSource();
		JToggleButton b = window.longtermTabPanel.getAutoKeyframes();

		// Copies the clicked button's state to the auto keyframes toggle only when they differ, so no
		// extra change event fires.
		if (a.isSelected() != b.isSelected()) {
			b.setSelected(a.isSelected());
		}
	}
}
