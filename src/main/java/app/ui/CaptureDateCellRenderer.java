package app.ui;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the photo table's capture date column: the value's text as it is.
 */
public final class CaptureDateCellRenderer extends DefaultTableCellRenderer {
}
