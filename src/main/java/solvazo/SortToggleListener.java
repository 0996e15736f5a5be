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
        // Both SELECTED and DESELECTED events arrive here; only SELECTED turns sorting by file
        // name on.
        window.setSortByFilename(e.getStateChange() == ItemEvent.SELECTED);
    }
}
