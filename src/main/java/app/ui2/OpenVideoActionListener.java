/*
 * Calls openVideo on the dialog given at construction for every action; the event itself is
 * dropped.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenVideoActionListener implements ActionListener
{
	private RenderedVideosDialog owner;
	
	OpenVideoActionListener(RenderedVideosDialog _dlg)
	{
		owner = _dlg;
	}
	
	public final void actionPerformed(ActionEvent _aevt)
	{
		owner.openVideo();
	}
}
