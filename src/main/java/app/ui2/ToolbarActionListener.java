package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the increase button to KeyframeHelperPanel, which holds the handling logic.
 */
final class ToolbarActionListener implements ActionListener
{
	private KeyframeHelperPanel owner;
	
	ToolbarActionListener(KeyframeHelperPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		owner.increaseButtonActionPerformed(_evt);
	}
}
