package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the luminance highlights decrease button to the filter panel.
 */
final class ControlResetListener implements ActionListener
{
	private FilterPanel owner;
	
	ControlResetListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		FilterPanel.luminanceHighlightsDecreaseButtonActionPerformed(owner, _evt);
	}
}
