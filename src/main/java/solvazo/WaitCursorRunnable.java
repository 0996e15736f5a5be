/*
 * Runnable that switches the main window's cursor to the wait cursor each time it runs.
 */
package solvazo;

import java.awt.Cursor;

final class WaitCursorRunnable implements Runnable {

    private MainWindow mainWindow;

    WaitCursorRunnable(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void run() {
        mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
