package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the contrast smooth increase button to the filter panel.
 */
final class ContrastSmoothIncreaseListener implements ActionListener
{
	private FilterPanel owner;
	
	ContrastSmoothIncreaseListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		// The event is passed on with the panel kept at construction.
		FilterPanel.contrastSmoothIncreaseButtonActionPerformed(owner, _evt);
	}
}
