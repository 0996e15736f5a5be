/*
 * Relays each change event to FilterPanel.hueShadowsSliderStateChanged together with the panel
 * passed at construction.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderChangeListener implements ChangeListener {
    private FilterPanel owner;

    SliderChangeListener(FilterPanel owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent e) {
        FilterPanel.hueShadowsSliderStateChanged(owner, e);
    }
}
