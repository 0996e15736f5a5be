/*
 * Runnable that sets the main window's cursor back to the default arrow.
 */
package solvazo;

import java.awt.Cursor;

final class ResetCursorTask implements Runnable
{
    private MainWindow panel;

    ResetCursorTask(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void run()
    {
        this.panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
