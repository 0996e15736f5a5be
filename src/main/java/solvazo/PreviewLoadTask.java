/*
 * Loads the directory's previews in the background through the main window, with dirty2 set while
 * loading. done clears dirty2, sets the run, garnodex and render controls from the photo list
 * state, logs memory use and refreshes the selection.
 */
package solvazo;

import app.io.NamedWorker;

final class PreviewLoadTask extends NamedWorker
{
    private boolean force;
    private MainWindow panel;

    PreviewLoadTask(MainWindow panel, String dirName, boolean force)
    {
        super(dirName, true);
        this.panel = panel;
        this.force = force;
    }

    private String loadPreviews()
    {
        // dirty2 stays true until done runs on the event thread.
        this.panel.dirty2 = true;
        try
        {
            this.panel.loadPreviews(this.force, this);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        return "done.";
    }

    @Override
    protected final void done()
    {
        this.panel.dirty2 = false;

        // A null or empty photo list disables run, garnodex and render; garnodex also needs the
        // preview values of every photo.
        this.panel.runButton.setEnabled(this.panel.photoList != null ? this.panel.photoList.size() > 0 : false);
        // Example: 12 photos where one lacks preview bytes enables run and render but leaves
        // garnodex disabled.
        this.panel.actions.garnodexAction.setEnabled(this.panel.photoList != null ? this.panel.photoList.size() > 0
                && this.panel.photoList.allHaveBytes() : false);
        this.panel.actions.renderAction
                .setEnabled(this.panel.photoList != null ? this.panel.photoList.size() > 0 : false);

        MainWindow.logger.debug("Done loading previews.");

        SolvaZoMain.logMemoryUsage();
        this.panel.refreshSelection();
    }

    protected final Object doInBackground()
    {
        return loadPreviews();
    }
}
