package solvazo;

import java.awt.event.MouseEvent;

import javax.swing.table.TableModel;

import app.controls.FrameTable;

/**
 * The photo table. A right-click acts on the row under the pointer without
 * dropping a multi-row selection that already includes it.
 */
final class PhotoTable extends FrameTable
{
    /**
     * Window whose photoTable and contextMenu fields are used for every mouse event.
     */
    private MainWindow mainW;
    
    PhotoTable(MainWindow owner, TableModel theModel)
    {
    	super(theModel);
        mainW = owner;
    }
    
    /**
     * Works through mainW.photoTable rather than this, so the window's photoTable field must refer
     * to this table.
     */
    @Override
    protected final void handleTableMouse(MouseEvent e) {
        /*
         * if the row under the pointer is not part of the selection, select that row alone.
         */
    	int rowAtPoint = mainW.photoTable.rowAtPoint(e.getPoint());
        // If the pointer is below the last row, rowAtPoint returns -1. That is not a selected
        // index, so changeSelection is then called with -1.
        if (!mainW.photoTable.getSelectionModel().isSelectedIndex(rowAtPoint)) {
            mainW.photoTable.changeSelection(rowAtPoint, rowAtPoint, false, false);
        }
        
        // Popup trigger is checked on every event passed in, because platforms differ on whether
        // press or release is the trigger.
        if (e.isPopupTrigger() == true) {
            // The menu opens at the event's point, given in the coordinates of the source
            // component.
            mainW.contextMenu.show(e.getComponent(), e.getX(), e.getY());
        }
        // Consumes every event, popup or not, so later listeners do not handle it again.
        e.consume();
	}
}
