package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards toolbar state changes to KeyframeHelperPanel.
 */
final class ToolbarChangeListener implements ChangeListener
{
	private KeyframeHelperPanel owner;
	
	ToolbarChangeListener(KeyframeHelperPanel _panel)
	{
		owner = _panel;
	}
	
	public final void stateChanged(ChangeEvent _cevt)
	{
		owner.stateChangedDelegate(_cevt);
	}
}
