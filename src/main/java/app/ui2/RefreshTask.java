package app.ui2;

import solvazo.SolvaZoMain;

/**
 * Runnable that refreshes the main window's detail views, for posting to the event queue.
 */
final class RefreshTask implements Runnable {
    @Override
    public final void run() {
        SolvaZoMain.mainWindow.detailsPanel.refreshViews(false, true);
    }
}
