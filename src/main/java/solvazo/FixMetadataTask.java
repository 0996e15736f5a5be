/*
 * Runs the application's metadata fix off the event thread. When it finishes, done() queues the
 * table column layout task and then calls fixLastFrame on the window.
 */
package solvazo;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;

final class FixMetadataTask extends NamedWorker {

    private MainWindow frame;

    FixMetadataTask(MainWindow frame, String message) {
        super(message, true);
        this.frame = frame;
    }

    @Override
    protected final void done() {
        SwingUtilities.invokeLater(new TableColumnLayoutTask(frame));
        frame.fixLastFrame();
    }

    @Override
    protected final Object doInBackground() {
        frame.app.fixMetadata();
        return "done.";
    }
}
