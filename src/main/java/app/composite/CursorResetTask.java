/*
 * Runnable for the event thread that puts the dialog's cursor back to the default arrow.
 */
package app.composite;

import java.awt.Cursor;

final class CursorResetTask implements Runnable
{
    private CompositeDialog owner;

    CursorResetTask(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

}
