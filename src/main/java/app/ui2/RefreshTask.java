package app.ui2;

import solvazo.SolvaZoMain;

/**
 * Runnable that smooths the visual garnodex targets of the main window's photos, for posting to
 * the event queue.
 */
final class RefreshTask implements Runnable {
    @Override
    public final void run() {
        SolvaZoMain.mainWindow.garnodexTool.applyGroupedRows(false, true);
    }
}
