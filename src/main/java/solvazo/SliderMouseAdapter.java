/*
 * Moves the photo table's selection to the row given by the slider's value when the mouse is
 * clicked or released on the slider.
 */
package solvazo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderMouseAdapter extends MouseAdapter
{
    private MainWindow panel;

    SliderMouseAdapter(MainWindow panel)
    {
        super();
        this.panel = panel;
    }

    public final void mouseReleased(MouseEvent e)
    {
        // The slider value is used directly as a table row index, e.g. value 5 selects row 5.
        int i = this.panel.slider.getValue();

        // ensure we have only a single selection, replace whatever there was
        if (this.panel.photoTable.getSelectedRowCount() <= 1)
        {
            // With several rows selected, a release keeps them; only a selection of zero or one
            // row is replaced.
            this.panel.photoTable.getSelectionModel().setSelectionInterval(i, i);
        }
        // Column 1 is refreshed on every release, even when the selection is kept.
        this.panel.getTableModel().refreshColumn(1);
    }

    public final void mouseClicked(MouseEvent e)
    {
        int i = this.panel.slider.getValue();


        // A click replaces any selection, including one of several rows.
        this.panel.photoTable.getSelectionModel().setSelectionInterval(i, i);
    }
}
