package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ApplyFrameAction extends AbstractAction
{
    private MainWindow window ;
    
    ApplyFrameAction ( MainWindow window ) {this.window = window ;}
    
    /**
     * Applies the frame at the list's selected index, which is -1 when nothing is selected.
     */
    public final void actionPerformed ( ActionEvent evt )
    {
        window.keyboardHandler.applyFrame(window.photoList.getSelectedIndex());
    }
}
