package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards frame slider changes to RenderDialog.frameSliderChanged for the owning dialog.
 */
final class FrameSliderChangeListener implements ChangeListener {

    private RenderDialog owner;

    FrameSliderChangeListener(RenderDialog parent) {
        owner = parent;
    }

    @Override
    public final void stateChanged(ChangeEvent ev) {
        // Owned by a RenderDialog, unlike the crop and fade listeners tied to CompositeDialog.
        RenderDialog.frameSliderChanged(owner, ev);
    }
}
