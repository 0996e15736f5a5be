/*
 * Swing action that only calls the main window's moveDownAlt with false. The name passed in
 * becomes the action's label.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
*
* Action delegating to the main window's alternate move-down.
*
*/
final class NextIntervalAction extends AbstractAction
{
	private MainWindow frame;
	
	NextIntervalAction(final MainWindow frame, final String name) {
		super(name);
		this.frame=frame;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
		frame.moveDownAlt(false);
    }
}
