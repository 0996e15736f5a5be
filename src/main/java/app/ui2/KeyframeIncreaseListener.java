package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the increase button to KeyframeHelperPanel, which holds the handling logic.
 */
final class KeyframeIncreaseListener implements ActionListener
{
	private KeyframeHelperPanel owner;
	
	KeyframeIncreaseListener(KeyframeHelperPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		// The event is forwarded as received, so modifiers held during the click reach the panel.
		owner.increaseButtonActionPerformed(_evt);
	}
}
