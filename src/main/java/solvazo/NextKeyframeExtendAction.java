/*
 * Swing action, labeled with the given text, that on each trigger calls the window's moveDownFast
 * with true, leaving the movement itself to MainWindow.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NextKeyframeExtendAction extends AbstractAction 
{
    private MainWindow window ;
    
    NextKeyframeExtendAction ( MainWindow window, String text )
    {
        super ( text );
        this.window = window ;
    }
    
    public final void actionPerformed ( ActionEvent evt )
    {
        window.moveDownFast(true);
    }
}
