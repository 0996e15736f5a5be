/*
 * Consumes a render process's output on its own thread. Frame lines become batch progress updates
 * that carry the tag pair and the render slot. Three known noisy messages are dropped, and other
 * lines are logged at debug level. Interruption clears the progress display and ends reading.
 */
package app.composite;

import java.io.InputStream;
import java.util.Scanner;

final class RenderOutputReader implements Runnable {

    private InputStream stream;
    private float speedFactor;
    private String tagPrefix;
    private String tagSuffix;
    private int slot;

    RenderOutputReader(InputStream inputStream, float useSpeed, String useTag, String trackTag, int renderSlot) {
        stream = inputStream;
        speedFactor = useSpeed;
        tagPrefix = useTag;
        tagSuffix = trackTag;
        slot = renderSlot;
    }

    @Override
    public final void run() {
        Scanner scanner = new Scanner(stream);
        int framePos = 0;
        while (scanner.hasNextLine()) {

                // Allows the render job to be stopped.
            if (Thread.currentThread().isInterrupted()) {
                solvazo.MainWindow.updateBatchProgress("RENDER", "", 0, 0);
                return;
            }

            String line = scanner.nextLine();
            if (line.contains("frame=")) {

                // Takes characters 6 to 11, so "frame=  120 fps" gives "  120 ", which trims to
                // 120; text that does not parse counts as 0.
                String frameText = line.substring(6, 12);
                try {
                    framePos = Integer.parseInt(frameText.trim());
                }
                catch (NumberFormatException e) {
                    framePos = 0;
                }

                    // Compute the nominal frame number based on speed factor.
                framePos *= speedFactor;
                // The preceding compound assignment scales the frame to its nominal number and
                // truncates, so 7 frames at 1.5x give 10. The speed note is shown only when the
                // factor is not exactly 1.
                solvazo.MainWindow.updateBatchProgress("RENDER", tagPrefix + " " + tagSuffix + " - frame: " + framePos + " (" + slot + ")" +
                        (speedFactor != 1.0f ? " speed: " + speedFactor + "x" : ""), framePos, slot);
                continue;
            }

            if (line.contains("not enough frames to estimate rate; consider increasing probesize")) { continue; }
            if (line.contains("Last message repeated")) { continue; }
            if (line.contains("deprecated pixel format used, make sure you did set range correctly")) { continue; }

            solvazo.MainWindow.logger.debug(line);
        }
    }
}
