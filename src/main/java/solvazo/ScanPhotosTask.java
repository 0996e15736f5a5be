/*
 * Collects deflickered frames through the main window on a background worker. When done, it calls
 * MainWindow.init, queues a column layout refresh, refreshes the folder node and enables the
 * visual previews action.
 */
package solvazo;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;

final class ScanPhotosTask extends NamedWorker {

    private MainWindow frame;

    ScanPhotosTask(MainWindow frame, String message) {
        super(message, false);
        this.frame = frame;
    }

    @Override
    protected final void done() {
        MainWindow.init();
        SwingUtilities.invokeLater(new TableColumnLayoutTask(this.frame));
        frame.refreshFolderNode();
        frame.actions.visualPreviewsAction.setEnabled(true);
    }

    @Override
    protected final Object doInBackground() {
        return frame.collectDeflickeredFrames();
    }
}
