/*
 * Turns mouse drags into table selection driven by the slider value. With Ctrl or Shift held, rows
 * between a stored anchor and the current slider value are selected; without them, a single
 * selection follows the slider and the row is scrolled into view with column 1 refreshed.
 */
package solvazo;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class DragSelectionListener implements MouseMotionListener
{
    private MainWindow panel;

    /**
     * Row where a modified drag started; -1 means no anchor has been set yet.
     */
    private int anchorRow;

    DragSelectionListener(MainWindow panel)
    {
        this.panel = panel;
        this.anchorRow = -1;
    }

    public final void mouseDragged(MouseEvent e)
    {
        int i = this.panel.slider.getValue();

        if (e.isControlDown() || e.isShiftDown())
        {
            // make a selection range relative to anchor
            if (this.anchorRow == -1)
            {
                // The first modified drag event only records the anchor and returns, so the range
                // starts on the next event; e.g. anchor 5 and slider 9 selects rows 5 to 9.
                this.anchorRow = this.panel.slider.getValue();
                return;
            }
            this.panel.photoTable.getSelectionModel().setSelectionInterval(this.anchorRow, this.panel.slider.getValue());
        }
        else
        {
            // Releasing the modifier clears the anchor so the next Ctrl or Shift drag starts a
            // fresh range.
            this.anchorRow = -1;
            // ensure we have only a single selection, replace whatever there
            // was
            if (this.panel.photoTable.getSelectedRowCount() <= 1)
            {
                // An existing multi-row selection is kept; only an empty or single selection is
                // moved to the slider row.
                this.panel.photoTable.getSelectionModel().setSelectionInterval(this.panel.slider.getValue(),
                        this.panel.slider.getValue());
            }
            this.panel.photoTable.scrollRectToVisible(this.panel.photoTable.getCellRect(i, 0, true));
            this.panel.getTableModel().refreshColumn(1);
        }
    }

    public final void mouseMoved(MouseEvent e)
    {
    }
}
