/*
 * Reacts to keyframe cell edits: when editing stops, a photo without a rating gets rating 4 and
 * the table repaints; a cancelled edit only repaints.
 */
package solvazo;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import app.editors.KeyframeCellEditor;
import solvazo.photo.PhotoSettings;

final class EditorStateListener implements CellEditorListener
{
    private MainWindow panel;

    EditorStateListener(MainWindow panel)
    {
        this.panel = panel;
    }

    public final void editingStopped(ChangeEvent e)
    {
        PhotoSettings photo;
        // The editor's row is used directly as an index into photoList, so table rows must line up
        // with list positions.
        if (!(photo = this.panel.photoList.getPhoto(((KeyframeCellEditor) e.getSource()).getRow())).hasRating())
        {
            photo.setRating(4);
        }
        this.panel.photoTable.repaint();
    }

    public final void editingCanceled(ChangeEvent e)
    {
        this.panel.photoTable.repaint();
    }
}
