/*
 * Clears holyGrailToggle and autoKeyframesToggle on the stored KeyframePanel for any action, and
 * only a toggle that was selected changes and notifies its item listeners.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetSelectionActionListener implements ActionListener {
	private KeyframePanel owner;

	ResetSelectionActionListener(KeyframePanel keyframePanel) {
		this.owner = keyframePanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.owner.holyGrailToggle.setSelected(false);
		this.owner.autoKeyframesToggle.setSelected(false);
	}
}
