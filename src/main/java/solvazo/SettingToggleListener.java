package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the detail view's settings while the item is selected, then refreshes the selection.
 */
final class SettingToggleListener implements ItemListener {

    private MainWindow mainWindow;

    SettingToggleListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void itemStateChanged(ItemEvent itemevent) {
        // Any state other than SELECTED hides the settings.
        mainWindow.detailView.setSettingsVisible(itemevent.getStateChange() == ItemEvent.SELECTED);
        mainWindow.refreshSelection();
    }

}
