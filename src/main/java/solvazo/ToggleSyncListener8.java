/*
 * Mirrors the selected state of the toggle button that fires the action onto the auto-keyframes
 * toggle of the universal tab panel.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ToggleSyncListener8 implements ActionListener
{
    private MainWindow panel;

    ToggleSyncListener8(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        JToggleButton source = (JToggleButton) e.getSource();
        JToggleButton other = this.panel.universalTabPanel.getAutoKeyframesToggle();

        // Checking first means setSelected runs only when the two buttons disagree.
        if (source.isSelected() != other.isSelected())
        {
            other.setSelected(source.isSelected());
        }
    }
}
