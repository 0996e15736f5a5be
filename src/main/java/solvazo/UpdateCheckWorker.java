/*
 * Checks for updates in the background, stores the result as the app's version info, and then
 * queues a DngVersionCheckTask.
 */
package solvazo;

import javax.swing.SwingWorker;

import app.io.WorkerPool;

final class UpdateCheckWorker extends SwingWorker {

    private MainWindow mainWindow;

    UpdateCheckWorker(MainWindow mainWindow) {
        super();
        this.mainWindow = mainWindow;
    }

    @Override
    protected final void done() {
        // done runs whether or not the check threw, so this task is queued either way.
        DngVersionCheckTask dngVersionCheckTask = new DngVersionCheckTask(mainWindow);
        WorkerPool.getInstance().submit(dngVersionCheckTask);
    }

    @Override
    protected final Object doInBackground() {

        mainWindow.app.setVersionInfo(mainWindow.checkForUpdates());
        return "done.";
    }

}
