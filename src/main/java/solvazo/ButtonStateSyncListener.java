/*
 * Mirrors the selected state of whichever toggle button fires the action onto the auto-keyframes
 * toggle of the universal tab panel.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

// non nested listeners
final class ButtonStateSyncListener implements ActionListener
{
    private MainWindow panel;

    ButtonStateSyncListener(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        JToggleButton source = (JToggleButton) e.getSource();
        JToggleButton other = this.panel.universalTabPanel.getAutoKeyframesToggle();

        // The comparison skips setSelected when both buttons already agree, so nothing is pushed
        // back needlessly.
        if (source.isSelected() != other.isSelected())
        {
            other.setSelected(source.isSelected());
        }
    }
}
