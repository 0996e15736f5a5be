package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards flicker slider changes to the action panel.
 */
final class PanelChangeListener implements ChangeListener {
    private ActionPanel owner;

    PanelChangeListener(ActionPanel owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent e) {
        owner.flickerSliderChanged(e);
    }
}
