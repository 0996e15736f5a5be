/*
 * Renders a photo's visual preview in a worker. doInBackground calls load, which returns a string
 * naming the outcome, and done then queues a detail view repaint and calls the owner's
 * repaintPp2s.
 */
package solvazo.photo;

import app.io.NamedWorker;

import java.io.File;

import javax.swing.SwingUtilities;

import solvazo.SolvaZoMain;

final class PreviewLoader extends NamedWorker {

    private boolean forceLoad;
    private File file;
    private PhotoSettings owner;

    PreviewLoader(PhotoSettings p, String name, boolean forceLoad, File file) {

        super(name, true);
        owner = p;
        this.forceLoad = forceLoad;
        this.file = file;


    }

    private String load() { // could require some time -> run as Thread for GUI Refresh

        // Returns "cancel" when previews are off and the load is not forced, and "error." both
        // when a preview already exists and when rendering fails; a failure also increments
        // failedAttempts.
        if (SolvaZoMain.mainWindow.isPreviewEnabled() || forceLoad) {

            if (!owner.hasVisualPreview()) {

                try {

                    if (!owner.renderVisualPreviewWithExternal(file)) {

                        PhotoSettings.logger.warn("Error loading visual preview for: " + file.getName());

                        owner.failedAttempts++;


                        return "error.";

                    }

                    return "done";

                } catch (InterruptedException ex) {

                    return "interrupted";

                }

            }

            return "error.";

        }

        return "cancel";

    }

    protected final void done() {

        // Uses invokeLater so the repaint runs on the event thread, whichever thread calls done.
        SwingUtilities.invokeLater(new PanelRepainter());
        owner.repaintPp2s();

    }

    protected final Object doInBackground() {

        return load();

    }
}
