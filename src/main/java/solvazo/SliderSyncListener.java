/*
 * Keeps the keyframe slider of the equidistant state in step with whatever slider this listener is
 * attached to.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderSyncListener implements ChangeListener {
	private MainWindow frame;

	SliderSyncListener(MainWindow owner) {
		this.frame = owner;
	}

	public final void stateChanged(ChangeEvent e) {
		JSlider slider = (JSlider) e.getSource();
		JSlider slider2 = this.frame.universalTabPanel.getEquidistantState().getKeyframeSlider();
		// Setting the value only when it differs stops the two sliders from bouncing change events
		// back and forth.
		if (slider.getValue() != slider2.getValue()) {
			slider2.setValue(slider.getValue());
		}
	}
}
