/*
 * After a table cell edit stops, refreshes the main window selection and repaints the photo table
 * and detail view; a cancelled edit does nothing.
 */
package solvazo;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

final class EditingRefresher implements CellEditorListener
{
    private MainWindow panel;

    EditingRefresher(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void editingCanceled(ChangeEvent arg0)
    {
    }

    public final void editingStopped(ChangeEvent arg0)
    {
        panel.refreshSelection();
        panel.photoTable.repaint();
        panel.detailView.repaint();
    }
}
