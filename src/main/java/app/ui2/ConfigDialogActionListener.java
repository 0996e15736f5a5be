package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action opens the video, whatever the event's source or command.
 */
final class ConfigDialogActionListener implements ActionListener
{
	private RenderedVideosDialog owner;
	
	ConfigDialogActionListener(RenderedVideosDialog _dlg)
	{
		owner = _dlg;
	}
	
	public final void actionPerformed(ActionEvent _aevt)
	{
		owner.openVideo();
	}
}
