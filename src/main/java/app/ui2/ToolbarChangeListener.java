package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards keyframe slider changes to KeyframeHelperPanel.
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
		owner.keyframeSliderStateChanged(_cevt);
	}
}
