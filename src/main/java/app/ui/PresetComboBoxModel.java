package app.ui;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model over the rows of a settings table (SettingsSchema.getTable()). Each entry shows
 * the row's description; getRow gives the whole row at the same index.
 */
public final class PresetComboBoxModel extends DefaultComboBoxModel {
	private Vector rows = new Vector();

	public PresetComboBoxModel(Object[][] table) {
		for (int i = 0; i < table.length; i++) {
			rows.add(table[i]);
			// Column 3 of each row is the shown text. A row with fewer than four cells throws.
			addElement(table[i][3]);
		}
	}

	public final Object[] getRow(int index) {
		// The index is the same as the combo box entry's index.
		return (Object[]) rows.get(index);
	}

	@Override
	public final void removeElementAt(int index) {
		// The row goes first, so listeners told of the removal already see matching indices.
		rows.remove(index);
		super.removeElementAt(index);
	}
}
