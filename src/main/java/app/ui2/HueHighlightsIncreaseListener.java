package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the hue highlights increase button to the filter panel.
 */
final class HueHighlightsIncreaseListener implements ActionListener
{
	private FilterPanel owner;
	
	HueHighlightsIncreaseListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		// The event goes on unchanged, so the handler can read its source and modifiers.
		FilterPanel.hueHighlightsIncreaseButtonActionPerformed(owner, _evt);
	}
}
