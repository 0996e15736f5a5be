/*
 * Builds the import status line of file count, percentage, elapsed and remaining time and
 * throughput, then passes it with the progress index and file count to
 * MainWindow.updateImportProgress. It does nothing once its thread is interrupted or the import
 * task is cancelled.
 */
package solvazo;

/**
 * @desc Runnable for the import progress in gui
 * @class solvazo.ImportProgressRunnable.java
 */
final class ImportProgressRunnable implements Runnable {
    private long elapsedSeconds;
    private float remainingSeconds;
    private long bytesPerSecond;
    private int index;
    private MainWindow window;

    ImportProgressRunnable(final MainWindow window, final long elapsedSeconds, final float remainingSeconds, final long bytesPerSecond, final int progress) {
        this.window = window;
        this.elapsedSeconds = elapsedSeconds;
        this.remainingSeconds = remainingSeconds;
        this.bytesPerSecond = bytesPerSecond;
        this.index = progress;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        if (Thread.currentThread().isInterrupted() || window.importTask.isCancelled()) {
            return;
        }
        int max = MainWindow.importDialog.getFileCount();
        // A zero file count becomes 1 so the percentage below never divides by zero.
        if (max == 0) {
            max = 1;
        }
        // Example: bar value 25 with 200 files shows "25 / 200 (12%)"; 125 elapsed seconds give
        // minutes 2 and a seconds part from 5; 90.7 remaining seconds truncate to 90, shown as 1
        // and 30; 3,500,000 bytes per second shows "3 MB/sec", since every division here is
        // integer division.
        MainWindow.updateImportProgress("IMPORT.FILES", MainWindow.importDialog.getProgressBar().getValue() + " / " + max + "     (" + (MainWindow.importDialog.getProgressBar().getValue() * 100 / max) + "%)     Running: " + elapsedSeconds / 60L + ":" + com.drew.imaging.iw8hKvpp.WM40FSOz((int) (elapsedSeconds % 60L)) + "    Left: " + (int) remainingSeconds / 60 + ":" + com.drew.imaging.iw8hKvpp.WM40FSOz((int) remainingSeconds % 60) + "    @ " + bytesPerSecond / 1000L / 1000L + " MB/sec", index, max);
    }
}
