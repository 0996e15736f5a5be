/*
 * Passes each ChangeEvent exactly as received to the panel bound at construction; the listener
 * holds only that one reference and does no filtering.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards keyframe slider changes to KeyframeHelperPanel.
 */
final class KeyframeSliderChangeListener implements ChangeListener
{
	private KeyframeHelperPanel owner;
	
	KeyframeSliderChangeListener(KeyframeHelperPanel _panel)
	{
		owner = _panel;
	}
	
	public final void stateChanged(ChangeEvent _cevt)
	{
		owner.keyframeSliderStateChanged(_cevt);
	}
}
