package solvazo;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

/**
 * @desc Worker that updates the sequence state and moves the slider to the last keyframe
 * @class solvazo.KeyframeSliderWorker.java
 */
final class KeyframeSliderWorker extends app.io.NamedWorker {
    private boolean keepExisting;
    private JSlider slider;
    private MainWindow window;

    KeyframeSliderWorker(final MainWindow window, final String worker, final JSlider slider) {
        super(worker, false);
        this.window = window;
        this.keepExisting = true;
        this.slider = slider;
    }

    /**
     * @see javax.swing.SwingWorker#done()
     */
    @Override
    protected final void done() {
        // noop
    }

    /**
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    protected final Object doInBackground() throws Exception {
        // The dialogs, the keyframes and the slider are handled on the event thread, where the
        // slider's listeners run.
        SwingUtilities.invokeAndWait(() -> {
            if (window.photoList.anyMiddleHasValue()) {
                if (app.io.HtmlDialogs.showHtmlOptions(window, Messages.getString("SEQUENCE.HAS.KEYFRAMES.DESC"), Messages.getString("SEQUENCE.HAS.KEYFRAMES"), 0, 3, new String[]{Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) != 0) {
                    return;
                }
            }
            window.markHolyGrailKeyframes(keepExisting);
            int keyPrev = MainWindow.computeStepCount(window, window.photoList.size() - 1);
            // The keyframe count is clamped to the slider maximum.
            if (keyPrev > slider.getMaximum()) {
                keyPrev = slider.getMaximum();
            }
            // Moving away first forces a change event when the value is already the target.
            if (keyPrev == slider.getValue()) {
                slider.setValue(0);
            }
            slider.setValue(keyPrev);
        });
        return "done.";
    }
}
