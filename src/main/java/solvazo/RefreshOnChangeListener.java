/*
 * Item listener that refreshes the main window selection on every state change, whether the item
 * is selected or not.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshOnChangeListener implements ItemListener {

    private MainWindow mainWindow;

    RefreshOnChangeListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void itemStateChanged(ItemEvent itemevent) {
        mainWindow.refreshSelection();
    }




}
