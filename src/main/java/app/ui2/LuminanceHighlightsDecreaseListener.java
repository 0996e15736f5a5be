package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the luminance highlights decrease button to the filter panel.
 */
final class LuminanceHighlightsDecreaseListener implements ActionListener
{
	private FilterPanel owner;
	
	LuminanceHighlightsDecreaseListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		// The handler is static on FilterPanel, so the stored panel is passed as its first
		// argument.
		FilterPanel.luminanceHighlightsDecreaseButtonActionPerformed(owner, _evt);
	}
}
