/*
 * Change listener that ignores the event's details and only asks the owning RenderDialog to
 * refresh its size label.
 */
package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StateChangeListener implements ChangeListener {

    private RenderDialog owner;

    StateChangeListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ev) {
        owner.updateSizeLabel();
    }
}
