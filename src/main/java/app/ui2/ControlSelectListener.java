package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards filter selection events to the filter panel.
 */
final class ControlSelectListener implements ActionListener
{
	private FilterPanel owner;
	
	ControlSelectListener(FilterPanel _owner)
	{
		owner = _owner;
	}
	
	public final void actionPerformed(ActionEvent _aevt)
	{
		owner.selectFilterDelegate(_aevt);
	}
}
