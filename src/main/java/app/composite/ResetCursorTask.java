/*
 * Runnable that restores the owning RenderDialog's default cursor, the counterpart of
 * BusyCursorTask's wait cursor.
 */
package app.composite;

import java.awt.Cursor;

final class ResetCursorTask implements Runnable {

    private RenderDialog owner;

    ResetCursorTask(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
