/*
 * Horizontal slider with a range of 0 to 1, starting at 0.
 */
package solvazo;

import javax.swing.JSlider;
import javax.swing.SwingConstants;

final class TimelapseSlider extends JSlider {

    TimelapseSlider() {
        super(SwingConstants.HORIZONTAL, 0, 1, 0);
    }
}
