/*
 * On each change from a tabbed pane, passes that pane to the window's updateTabStyles; changes
 * from any other source are ignored.
 */
package solvazo;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener
{
	private MainWindow window;

	TabChangeListener ( MainWindow window ) {this.window = window;}
	
	public final void stateChanged(ChangeEvent e)
	{
            if (e.getSource() instanceof JTabbedPane) {
		final JTabbedPane jtp = (JTabbedPane)e.getSource();
		window.updateTabStyles(jtp);
            }
	}
}
