package app.ui;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the photo table's text columns (file name, and the settings that are neither Double
 * nor Integer): the value's text as it is.
 */
public final class TextCellRenderer extends DefaultTableCellRenderer {
}
