package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EnableAction extends AbstractAction 
{
    private MainWindow window ;
    
    EnableAction  ( MainWindow window, String text )
    {
        super ( text );
        this.window = window ;
    }
    
    /**
     * Moves down with the alternate step and the flag set to true.
     */
    public final void actionPerformed ( ActionEvent evt )
    {
        window.moveDownAlt(true);
    }
}
