package app.ui;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the photo table's first column: a diamond, like the column's header, for a photo
 * that has a rating (a keyframe), nothing otherwise.
 */
public final class KeyframeFlagCellRenderer extends DefaultTableCellRenderer {

	public KeyframeFlagCellRenderer() {
		setHorizontalAlignment(CENTER);
	}

	@Override
	protected final void setValue(Object value) {
		// Only Boolean.TRUE shows the diamond. False, null and any other value leave the cell
		// empty.
		setText(Boolean.TRUE.equals(value) ? "\u2666" : "");
	}
}
