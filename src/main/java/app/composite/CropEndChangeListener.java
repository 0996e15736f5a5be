/*
 * Calls updateCounts on the owning CompositeDialog for every change event, so the counts follow
 * each change; the event itself is not read.
 */
package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CropEndChangeListener implements ChangeListener
{
    private CompositeDialog owner;

    CropEndChangeListener(CompositeDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent evt)
    {
        owner.updateCounts();
    }

}
