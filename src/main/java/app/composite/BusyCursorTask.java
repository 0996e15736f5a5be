/*
 * Runnable that sets the owning RenderDialog's cursor to the predefined wait cursor when it runs.
 */
package app.composite;

import java.awt.Cursor;

final class BusyCursorTask implements Runnable {

    private RenderDialog owner;

    BusyCursorTask(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
