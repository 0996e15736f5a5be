package solvazo;

import javax.swing.table.TableColumn;

import app.xmp.SettingsSchema;
import solvazo.photo.PhotoSettings;

/**
 * Sets column widths and renderers of the photo table; a width of 0 hides a column.
 */
final class TableColumnLayoutTask implements Runnable {
	private MainWindow frame;

	TableColumnLayoutTask(MainWindow mainWindow) {
		this.frame = mainWindow;
	}

	public final void run() {
		frame.photoList.anyNonZeroValue1();

		// update fixed column widths
		for (int i = 4; i <= 6; i++) {
			TableColumn col = frame.photoTable.getColumnModel().getColumn(i);
			if (i == 5) {
				col.setPreferredWidth(MainWindow.buttonWidths[5]);
			} else {
				// all other fixed columns are hidden for display
				col.setMinWidth(0);
				col.setPreferredWidth(0);
			}

		}

		this.frame.refreshPresets();

		// update dynamic column width for other columns:
		for (int i = PhotoTableModel.fixedColumnCount + PhotoTableModel.readOnlyColumnCount; i < frame.photoTable.getColumnCount(); i++) {
			TableColumn col = frame.photoTable.getColumnModel().getColumn(i);
			Object[][] colNames = SettingsSchema.getTable();
			String type = (String) colNames[i - PhotoTableModel.fixedColumnCount][1];
			// Hidden when every value is null, or when all values match and hideUnchangedProperties is
			// set.
			if ((frame.photoList.allSameTextAt(i - PhotoTableModel.fixedColumnCount) && frame.hideUnchangedProperties)
					|| frame.photoList.allNullAt(i - PhotoTableModel.fixedColumnCount)) {
				// The preset column stays visible even when it would be hidden.
				if (i != (PhotoTableModel.fixedColumnCount + frame.indexOfPreset())) {
					col.setMinWidth(0);
					col.setPreferredWidth(0);
				}
			} else {
				col.setMinWidth(10);
				if (type.equals("solvazo.misc.LRSequence.Double")) {
					col.setPreferredWidth(MainWindow.numberListColumnWidth);
				} else {
					col.setPreferredWidth(MainWindow.listColumnWidth);
				}
			}
			// Renderer follows the registered type name: Double, Integer, otherwise the date
			// renderer.
			if (type.equals(Double.class.getName())) {
				col.setCellRenderer(frame.decimalRenderer);
			} else if (type.equals(Integer.class.getName())) {
				col.setCellRenderer(frame.integerRenderer);
			} else {
				col.setCellRenderer(frame.textRenderer);
			}
		}

		// hide the external exposure column if it holds no values:
		TableColumn col = frame.photoTable.getColumnModel().getColumn(
				PhotoTableModel.fixedColumnCount + PhotoSettings.externalExposureIndex);
		// Done last, so it overrides any width the loop set for this column.
		if (frame.photoList.allNullAt(PhotoSettings.externalExposureIndex)) {
			col.setMinWidth(0);
			col.setPreferredWidth(0);
		} else {
			col.setMinWidth(10);
			col.setPreferredWidth(MainWindow.listColumnWidth);
		}

		// make sure the headers are redrawn now
		frame.photoTable.getTableHeader().repaint();
	}
}
