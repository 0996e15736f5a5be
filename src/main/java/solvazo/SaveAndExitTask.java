/*
 * Prepares the main window's save in the background and shuts the application down in done, so
 * shutdown starts only after prepareSave(false) returns.
 */
package solvazo;

import app.io.NamedWorker;

final class SaveAndExitTask extends NamedWorker
{
    SaveAndExitTask(SolvaZoMain app, String name)
    {
        super(name, false);
    }

    @Override
    protected final void done()
    {
        SolvaZoMain.shutdown();
    }

    @Override
    protected final Object doInBackground()
    {
        SolvaZoMain.mainWindow.prepareSave(false);
        return "done";
    }
}
