/*
 * Runnable that sets the owning CompositeDialog's cursor to the predefined wait cursor when it
 * runs.
 */
package app.composite;

import java.awt.Cursor;

final class WaitCursorTask implements Runnable {

    private CompositeDialog owner;

    WaitCursorTask(CompositeDialog parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
