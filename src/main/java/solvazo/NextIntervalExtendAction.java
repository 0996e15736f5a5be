/*
 * Swing action, labeled with the given text, that on each trigger calls the window's moveDownAlt
 * with true, leaving the movement itself to MainWindow.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NextIntervalExtendAction extends AbstractAction 
{
    private MainWindow window ;
    
    NextIntervalExtendAction  ( MainWindow window, String text )
    {
        super ( text );
        this.window = window ;
    }
    
    public final void actionPerformed ( ActionEvent evt )
    {
        window.moveDownAlt(true);
    }
}
