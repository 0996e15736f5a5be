package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the crop frame in the detail view while the item is selected, then refreshes the
 * selection.
 */
final class SettingToggleListener implements ItemListener {

    private MainWindow mainWindow;

    SettingToggleListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void itemStateChanged(ItemEvent itemevent) {
        // Any state other than SELECTED hides the crop frame.
        mainWindow.detailView.setShowCrop(itemevent.getStateChange() == ItemEvent.SELECTED);
        mainWindow.refreshSelection();
    }

}
