package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the contrast shadows decrease button to the filter panel.
 */
final class ContrastShadowsDecreaseListener implements ActionListener
{
	private FilterPanel owner;
	
	ContrastShadowsDecreaseListener(FilterPanel _owner)
	{
		owner = _owner;
	}
	
	public final void actionPerformed(ActionEvent _aevt)
	{
		// The event is passed on with the panel kept at construction.
		FilterPanel.contrastShadowsDecreaseButtonActionPerformed(owner, _aevt);
	}
}
