/*
 * Hands each decrease-button action event on unchanged to the KeyframeHelperPanel given at
 * construction, which does all the handling; the listener keeps no other state.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning KeyframeHelperPanel via decreaseButtonActionPerformed.
 */
final class KeyframeDecreaseListener implements ActionListener {
	private KeyframeHelperPanel owner;

	KeyframeDecreaseListener(KeyframeHelperPanel keyframeHelperPanel) {
		this.owner = keyframeHelperPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.owner.decreaseButtonActionPerformed(arg0);
	}
}
