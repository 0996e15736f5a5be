/*
 * Copies the value of the slider that fired the event onto the strength slider of the Garnodex
 * panel in the video tab.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * @desc ChangeListener to sync the slider of the preview panel
 * @class solvazo.SecondarySliderSyncListener.java
 */
final class SecondarySliderSyncListener implements ChangeListener {
    private MainWindow window;

    SecondarySliderSyncListener(final MainWindow window) {
        this.window = window;
    }

    /**
     * @see ChangeListener#stateChanged(ChangeEvent)
     */
    @Override
    public final void stateChanged(final ChangeEvent e) {
        JSlider thisSlider = (JSlider) e.getSource();
        JSlider slider = window.videoTabPanel.getGarnodexPanel().getStrengthSlider();
        // Writing only on a difference prevents an endless exchange of updates if the target
        // slider carries a matching listener.
        if (thisSlider.getValue() != slider.getValue()) {
            slider.setValue(thisSlider.getValue());
        }
    }
}
