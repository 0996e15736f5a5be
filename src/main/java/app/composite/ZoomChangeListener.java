package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards slider or spinner changes to RenderDialog.handleZoomChange for the owning dialog.
 */
final class ZoomChangeListener implements ChangeListener {

    private RenderDialog owner;

    ZoomChangeListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ev) {
        RenderDialog.handleZoomChange(owner, ev);
    }
}
