/*
 * Passes each ChangeEvent, together with the FilterPanel given at construction, to the static
 * FilterPanel.hueSmoothSliderStateChanged handler.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ControlChangeListener implements ChangeListener
{
	private FilterPanel owner;
	
	ControlChangeListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void stateChanged(ChangeEvent _cevt)
	{
		FilterPanel.hueSmoothSliderStateChanged(owner, _cevt);
	}
}
