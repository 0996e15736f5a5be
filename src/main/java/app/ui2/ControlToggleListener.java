package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards preview toggle actions to the filter panel.
 */
final class ControlToggleListener implements ActionListener
{
	private FilterPanel owner;
	
	ControlToggleListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		owner.togglePreviewDelegate(_evt);
	}
}
