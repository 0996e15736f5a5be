/*
 * Copies the value of the slider that changed onto the garnodex strength slider in the basic tab
 * panel.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderSyncListener6 implements ChangeListener
{
    private MainWindow panel;

    SliderSyncListener6(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void stateChanged(ChangeEvent e)
    {
        JSlider source = (JSlider) e.getSource();
        JSlider slider = this.panel.basicTabPanel.getGarnodexState().getStrengthSlider();

        // Setting only on a difference avoids a redundant update when another listener copies the
        // value back.
        if (source.getValue() != slider.getValue())
        {
            slider.setValue(source.getValue());
        }
    }
}
