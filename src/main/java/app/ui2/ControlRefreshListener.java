/*
 * Calls applyFilter on the FilterPanel given at construction for every change event; the event
 * itself is not read.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ControlRefreshListener implements ChangeListener
{
	private FilterPanel owner;
	
	ControlRefreshListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void stateChanged(ChangeEvent _cevt)
	{
		owner.applyFilter();
	}
}
