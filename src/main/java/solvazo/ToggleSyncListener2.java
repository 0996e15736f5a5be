package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Mirrors the source toggle's state onto the long-term tab's auto keyframes toggle; the state is
 * set only when it differs, which stops two mirrored listeners from triggering each other.
 */
final class ToggleSyncListener2 implements ActionListener
{
	private MainWindow owner;

	ToggleSyncListener2(MainWindow owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		JToggleButton localJToggleButton = (JToggleButton) paramActionEvent.getSource();
		JToggleButton targetBtn = this.owner.longtermTabPanel.getAutoKeyframes();

		if (localJToggleButton.isSelected() != targetBtn.isSelected()) {
			targetBtn.setSelected(localJToggleButton.isSelected());
		}
	}
}
