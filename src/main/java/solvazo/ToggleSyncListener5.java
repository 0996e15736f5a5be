package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Copies the selected state of the source toggle button onto the main window's visual previews toggle. The
 * event source must be a JToggleButton, or the cast throws.
 */
final class ToggleSyncListener5
implements ActionListener
{
    private MainWindow mainW;
    
    ToggleSyncListener5(MainWindow owner)
    {
        mainW = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        JToggleButton ltb = (JToggleButton) event.getSource();
        JToggleButton ltb2 = mainW.getVisualPreviewsToggle();
        boolean state = ltb.isSelected();
        // state change
        if (state != ltb2.isSelected()) {
           ltb2.setSelected(state);
        }
    } 
}
