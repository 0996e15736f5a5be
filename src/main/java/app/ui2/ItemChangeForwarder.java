/*
 * Adapts ItemListener callbacks to a static FilterPanel handler, pairing each item state change
 * with the panel stored at construction.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes item state changes on to FilterPanel.hueInfinityCheckBoxItemStateChanged.
 */
final class ItemChangeForwarder implements ItemListener {
    private FilterPanel owner;

    ItemChangeForwarder(FilterPanel panel) {
        owner = panel;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    @Override
	public final void itemStateChanged(ItemEvent theEvent) {
        // The static handler receives the owner explicitly; both selection and deselection events
        // are passed on.
        FilterPanel.hueInfinityCheckBoxItemStateChanged(owner, theEvent);
    }
}
