package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * @desc Item listener forwarding the sort toggle state to the main window
 * @class solvazo.SortToggleListener.java
 */
final class SortToggleListener implements ItemListener {
    private MainWindow window;

    SortToggleListener(final MainWindow window) {
        this.window = window;
    }

    /**
     * @see ItemListener#itemStateChanged(ItemEvent)
     */
    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // A state change of 1 is ItemEvent.SELECTED, so selecting the toggle passes true and
        // deselecting it false.
        window.setLocked(e.getStateChange() == 1);
    }
}
