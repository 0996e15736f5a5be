/*
 * When the window is closing, deselects the pop-out toggle, then calls dockPanels on the window.
 */
package solvazo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter
{
	private MainWindow window ;

	WindowCloseHandler ( MainWindow window )
	{
		this.window = window ;
	}
	
	public final void windowClosing ( WindowEvent evt )
	{
		window.popoutToggle.setSelected ( false );
		window.dockPanels ();
	}
}
