/*
 * Reads an import process's output stream line by line on its own thread until the stream ends or
 * the thread is interrupted. Lines that contain a frame marker go to ProgressLogTask on the Swing
 * event thread, and all other lines go to the debug log. When reading stops, the import progress
 * display is cleared.
 */
package app.composite;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Scanner;

import javax.swing.SwingUtilities;

final class ImportOutputReader implements Runnable {

    private InputStream stream;
    /**
     * ProgressLogTask reads this to prefix each progress message.
     */
    final String tag;

    ImportOutputReader(InputStream inputStream, String importTag) {
        stream = inputStream;
        tag = importTag;
    }

    @Override
    public final void run() {
        Scanner scanner = new Scanner(stream);
        Calendar.getInstance().getTimeInMillis();
        // Counts lines read rather than frames; ProgressLogTask wraps this count modulo 100.
        int framePos = 0;
        while (scanner.hasNextLine()) {
            framePos++;

                // Allows the import to be stopped.
            if (Thread.currentThread().isInterrupted()) {
                solvazo.MainWindow.updateImportProgress("IMPORT.VIDEO", "", 0, 0);
                break;
            }

            String line = scanner.nextLine();
            if (line.contains("frame=")) {
                SwingUtilities.invokeLater(new ProgressLogTask(this, line, framePos));
                continue;
            }

            solvazo.MainWindow.logger.debug(line);
        }

        solvazo.MainWindow.updateImportProgress("IMPORT.VIDEO", "", 0, 0);
    }
}
