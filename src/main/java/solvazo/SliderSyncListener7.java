/*
 * Listens on a slider and, on each change event, writes its value into the keyframe slider reached
 * through longtermTabPanel.getEquidistantCheck.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Mirrors this slider's value onto the long-term tab's keyframe slider.
 */
final class SliderSyncListener7 implements ChangeListener {

    private MainWindow frame;

    SliderSyncListener7(MainWindow frame) {
        this.frame = frame;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        JSlider slider0 = (JSlider) e.getSource();
        JSlider slider1 = frame.longtermTabPanel.getEquidistantCheck().getKeyframeSlider();
        // Only differing values are written, so setValue is not called when the two sliders
        // already match.
        if (slider0.getValue() != slider1.getValue())
            slider1.setValue(slider0.getValue());
    }
}
