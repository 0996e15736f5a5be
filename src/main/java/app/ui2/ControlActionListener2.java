package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the contrast garnodex check box to the filter panel.
 */
final class ControlActionListener2 implements ActionListener
{
	private FilterPanel owner;
	
	ControlActionListener2(FilterPanel _panel)
	{
		owner = _panel;
	}
	
	public final void actionPerformed(ActionEvent _aevt)
	{
		FilterPanel.contrastGarnodexCheckBoxActionPerformed(owner, _aevt);
	}
}
