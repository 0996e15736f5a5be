package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer ticks are forwarded to the filter panel's timer handler.
 */
final class ControlActionListener2 implements ActionListener
{
	private FilterPanel owner;
	
	ControlActionListener2(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _aevt)
	{
		owner.timerElapsedDelegate(_aevt);
	}
}
