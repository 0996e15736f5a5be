package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the image in the detail view while the item is selected, then refreshes the selection.
 */
final class OptionToggleListener implements ItemListener {

    private MainWindow mainWindow;

    OptionToggleListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void itemStateChanged(ItemEvent itemevent) {
        // Any state other than SELECTED hides the image.
        mainWindow.detailView.setPaintEnabled(itemevent.getStateChange() == ItemEvent.SELECTED);
        mainWindow.refreshSelection();
    }




}
