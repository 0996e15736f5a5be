/*
 * Handles presses on the photo table header. A press matched by iw8hKvpp.WM40FSOz opens the column
 * popup, but only for later columns. Any other press is passed to that column's header renderer,
 * which is cast to HeaderRenderer.
 */
package solvazo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

import com.drew.imaging.iw8hKvpp;
import app.ui.HeaderRenderer;

final class HeaderMouseListener extends MouseAdapter {

    private MainWindow frame;

    HeaderMouseListener(MainWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // The pressed column index is kept in the shared clickedHeaderColumn so the popup's actions can
        // read it later.
        MainWindow.clickedHeaderColumn = this.frame.photoTable.columnAtPoint(e.getPoint());
        if (iw8hKvpp.WM40FSOz(e)) {
            // The popup needs a column at or past fixedColumnCount + 4; with fixedColumnCount 3,
            // that means columns 7 and up. Either way, handling of the press ends here.
            if (MainWindow.clickedHeaderColumn >= PhotoTableModel.fixedColumnCount + 4) {
                this.frame.columnHeaderPopup.show(e.getComponent(), e.getX(), e.getY());
            }
            return;
        }
        HeaderRenderer priorRenderer;
        // Columns with no renderer set ignore the click; otherwise the header is repainted to show
        // the renderer's change.
        if ((priorRenderer = (HeaderRenderer) ((JTableHeader) e.getSource()).getColumnModel()
                .getColumn(MainWindow.clickedHeaderColumn).getHeaderRenderer()) != null) {
            priorRenderer.handleHeaderClick();
            ((JTableHeader) e.getSource()).repaint();
        }
    }
}
