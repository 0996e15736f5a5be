/*
 * When the window is closing, hides the RenderedVideosDialog given at construction with
 * setVisible(false) and does not dispose it.
 */
package app.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener2 extends WindowAdapter
{
	private RenderedVideosDialog owner;

	DialogCloseListener2(RenderedVideosDialog _dlg)
	{
		owner = _dlg;
	}

	public final void windowClosing(WindowEvent _wevt)
	{
		owner.setVisible(false);
	}
}
