/*
 * Hands each action event unchanged to actionPerformedDelegate on the ActionPanel given at
 * construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListener3 implements ActionListener
{
	private ActionPanel owner;
	
	PanelActionListener3(ActionPanel _panel)
	{
		owner = _panel;
	}

	public final void actionPerformed(ActionEvent _evt)
	{
		owner.actionPerformedDelegate(_evt);
	}
}
