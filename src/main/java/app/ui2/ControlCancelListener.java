package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel actions to the filter panel.
 */
final class ControlCancelListener implements ActionListener
{
	private FilterPanel owner;
	
	ControlCancelListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		owner.cancelFilterDelegate(_evt);
	}
}
