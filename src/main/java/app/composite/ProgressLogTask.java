/*
 * Posts one import progress update, labelled with the reader's tag and the output line.
 */
package app.composite;

final class ProgressLogTask implements Runnable {

    private String text;
    private int line;
    private ImportOutputReader reader;

    ProgressLogTask(ImportOutputReader parent, String use, int pos) {
        reader = parent;
        text = use;
        line = pos;
    }

    @Override
    public final void run() {
        // The line count wraps into a 0 to 99 bar, so the 250th line shows 50 of 100.
        solvazo.MainWindow.updateImportProgress("IMPORT.VIDEO", reader.tag + " " + text, line % 100, 100);
    }
}
