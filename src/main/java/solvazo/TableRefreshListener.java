/*
 * Action listener that refreshes the main window selection on each action, then repaints the photo
 * table header.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableRefreshListener implements ActionListener {
    private MainWindow mainWindow;

    TableRefreshListener(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        mainWindow.refreshSelection();
        mainWindow.photoTable.getTableHeader().repaint();
    }
}
