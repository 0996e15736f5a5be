/*
 * Copies the three curve sliders into the frame's compensation curve after each change and
 * repaints the preview canvas.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CurveSliderChangeListener implements ChangeListener {
    private TransitionOptionsPanel host;

    CurveSliderChangeListener(TransitionOptionsPanel host) {
        this.host = host;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // The cast comes before the division, so a slider value of 50 gives a slope of 0.5 rather
        // than integer 0.
        host.frame.compensationCurve.slope =
                (double) host.slopeSlider.getValue() / 100;
        host.frame.compensationCurve.startAngle =
                host.startAngleSlider.getValue();
        host.frame.compensationCurve.endAngle =
                host.endAngleSlider.getValue();
        host.previewCanvas.repaint();
    }
}
