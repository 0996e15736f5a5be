package app.editors;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Editor of the photo table's first column: a click toggles the keyframe flag, and the editor
 * stops at once with the new Boolean.
 */
public final class KeyframeFlagCellEditor extends DefaultCellEditor {

	public KeyframeFlagCellEditor() {
		// getComponent returns this same box, so the cast that follows always holds.
		super(new JCheckBox());
		((JCheckBox) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
	}
}
