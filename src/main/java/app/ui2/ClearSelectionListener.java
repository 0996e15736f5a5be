package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to reset buttons as affected by controls
 *
 */
final class ClearSelectionListener implements ActionListener {
	/**
	 * Reads the toggle fields of the panel directly.
	 */
	private KeyframeFilterPanel controls;

	/**
	 * Instantiate with given reference
	 * @param i Container window for controls using this listener
	 */
	ClearSelectionListener(KeyframeFilterPanel i) {
		this.controls = i;
	}

	/**
	 * Deselect the mode toggle buttons
	 *
	 * @param ae The source of the action
	 */
	public final void actionPerformed(ActionEvent ae) {
		// Each setSelected(false) on a selected toggle fires its item listener, so the matching
		// modes get deactivated.
		controls.autoKeyframes.setSelected(false);
		controls.filterToggle.setSelected(false);
		controls.garnodexVisual.setSelected(false);
	}
}
