package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards reset actions to the filter panel.
 */
final class ControlResetListener implements ActionListener
{
	private FilterPanel owner;
	
	ControlResetListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		owner.resetFilterDelegate(_evt);
	}
}
