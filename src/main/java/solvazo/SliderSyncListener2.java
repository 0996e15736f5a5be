/*
 * Copies the value of the slider that fired the event onto the smooth slider of the Garnodex
 * refine state in the universal tab.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * @desc ChangeListener to sync the sliders
 * @class solvazo.SliderSyncListener2.java
 */
final class SliderSyncListener2 implements ChangeListener {
    private MainWindow window;

    SliderSyncListener2(final MainWindow mainWindow) {
        this.window = mainWindow;
    }

    /**
     * @see ChangeListener#stateChanged(ChangeEvent)
     */
    @Override
    public final void stateChanged(final ChangeEvent e) {
        JSlider thisSlider = (JSlider) e.getSource();
        JSlider slider = window.universalTabPanel.getGarnodexRefineState().getSmoothSlider();
        // The value is written only when it differs, which ends any back-and-forth between paired
        // listeners.
        if (thisSlider.getValue() != slider.getValue()) {
            slider.setValue(thisSlider.getValue());
        }
    }
}
