/*
 * Loads EXIF data for the photo list on a background worker. Once that ends, it clears the
 * LOADINGEXIF progress, reapplies the filename sort from buttonA's state and queues a column
 * layout refresh.
 */
package solvazo;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;

final class LoadExifTask extends NamedWorker {

    private MainWindow frame;

    LoadExifTask(MainWindow frame, String message) {
        super(message, true);
        this.frame = frame;
    }

    @Override
    protected final void done() {
        MainWindow.updateMainProgress("LOADINGEXIF", "", 0, 0);
        // The sort follows buttonA once the data is in.
        frame.setSortByFilename(frame.buttonA.isSelected());
        SwingUtilities.invokeLater(new TableColumnLayoutTask(frame));
    }

    @Override
    protected final Object doInBackground() {
        frame.loadExifData(frame.photoList);
        return "done.";
    }
}
