/*
 * Passes each ActionEvent, together with the FilterPanel given at construction, to the static
 * FilterPanel.luminanceShadowsDecreaseButtonActionPerformed handler.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlUpdateListener implements ActionListener
{
	private FilterPanel owner;
	
	ControlUpdateListener(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _evt)
	{
		FilterPanel.luminanceShadowsDecreaseButtonActionPerformed(owner, _evt);
	}
}
