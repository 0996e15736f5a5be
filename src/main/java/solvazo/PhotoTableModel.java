/*
 * Table model over a PhotoSequence, with ten fixed columns followed by one column per extra name,
 * whose values come from each photo's indexed settings. Reads and writes go straight to the shared
 * sequence, and writes fire table events so views repaint.
 */
package solvazo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import app.xmp.SettingsSchema;

import values.DoubleValue;

import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

public final class PhotoTableModel extends AbstractTableModel {
	/**
	 * This count is shared by every instance, as is readOnlyColumnCount. Column c at or past it
	 * maps to extra index c - fixedColumnCount, so column 12 maps to index 2.
	 */
	public static int fixedColumnCount = 10;
	/**
	 * Together with fixedColumnCount, this count makes columns 1 to 13 read-only, so the first
	 * column that can be edited is 14.
	 */
	public static int readOnlyColumnCount = 4;
	private PhotoSequence photos;
	private String[] extraColumnNames;

	public PhotoTableModel(PhotoSequence photos, Vector extraColumnNames) {
		this.photos = photos;
		this.extraColumnNames = new String[extraColumnNames.size()];
		for (int i = 0; i < extraColumnNames.size(); i++)
			this.extraColumnNames[i] = ((String) extraColumnNames.elementAt(i));
	}

	public final int getColumnCount() {
		return this.extraColumnNames.length + fixedColumnCount;
	}

	public final int getRowCount() {
		if (this.photos == null) return 0;
		return this.photos.size();
	}

	public final String getColumnName(int col) {
		switch (col) {
			case 0:
				return "<html>&#9830;<br>&nbsp;</html>";
			case 1:
				return "<html>&nbsp;<br>&nbsp;</html>";
			case 2:
				return Messages.getString("TH.PREVIEW.LUM");
			case 3:
				return Messages.getString("TH.VISUAL.LUM");
			case 4:
				return "<html>Smoothness<br>&nbsp;</html>";
			case 5:
				return Messages.getString("TH.INTERVAL");
			case 6:
				return "";
			case 7:
				return Messages.getString("TH.APERTURE");
			case 8:
				return Messages.getString("TH.SHUTTERSPEED");
			case 9:
				return Messages.getString("TH.ISO");
		}
		return this.extraColumnNames[(col - fixedColumnCount)];
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		// A row that cannot be resolved, including any row of an empty sequence, shows as an empty
		// string rather than throwing.
		if ((this.photos == null) || (this.photos.size() == 0) || (rowIndex > this.photos.size() - 1) ||
				(this.photos.getPhoto(rowIndex) == null)) {
			return "";
		}
		PhotoSettings photo = this.photos.getPhoto(rowIndex);

		switch (columnIndex) {
			case 0:
				return photo.hasRating();
			case 1:
				// Row 0 shows as 1 when countFromOne is set, and as 0 otherwise.
				return rowIndex + (SolvaZoMain.getInstance().countFromOne ? 1 : 0);
			case 2:
				return photo.getMeanValue();
			case 3:
				return photo.getMeanBrightness();
			case 4:
				return photo.getDisplayScale();
			case 5:
				return photo.getCameraProfile();
			case 6:
				return photo.getLocalExposure6();
			case 7:
				return photo.getAperture();
			case 8:
				return photo.getShutterSpeed();
			case 9:
				return photo.getIso();
		}
		return photo.getValueAt(columnIndex - fixedColumnCount);
	}

	public final Class getColumnClass(int columnIndex) {
		// Classes are judged from the first photo only, so row 0's data picks the renderers for
		// every row.
		if ((this.photos == null) || (this.photos.size() == 0) || (this.photos.getPhoto(0) == null)) {
			return Object.class;
		}
		PhotoSettings photo = this.photos.getPhoto(0);
		switch (columnIndex) {
			case 0:
				return Boolean.class;
			case 1:
				return Integer.class;
			// Cases without a break fall through when their check fails. Column 5 with no camera
			// profile drops into case 6 and, if that check fails too, ends at case 7 as String.
			case 2:
				if (photo.getMeanValue() != null) {
					return Double.class;
				}
			case 3:
				if ((photo.getMeanBrightness() != null) && (photo.getRenderSettings() != null)) {
					return Double.class;
				}
			case 4:
				if ((photo.getMeanValue() != null) && (photo.getRenderSettings() != null)) {
					return Double.class;
				}
			case 5:
				if (photo.getCameraProfile() != null) {
					return String.class;
				}
			case 6:
				if ((photo.getRenderSettings() != null) &&
						(photo.getValueAt(PhotoSettings.firstPropertyIndex) != null)) {
					return Double.class;
				}
			case 7:
				return String.class;
			case 8:
				return String.class;
			case 9:
				return String.class;
		}
		Object obj = photo.getValueAt(columnIndex - fixedColumnCount);
		// A schema entry with this type name reports DoubleValue whatever the value. Otherwise the
		// class of row 0's value is used, or Object when that value is null.
		if (SettingsSchema.getTable()[(columnIndex - fixedColumnCount)][1].equals("solvazo.misc.LRSequence.Double"))
			return DoubleValue.class;
		if (obj == null) return Object.class;
		return obj.getClass();
	}

	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0) return true;
		if (columnIndex < readOnlyColumnCount + fixedColumnCount) return false;
		// A column from 14 on is editable only when its schema type names Double or Integer and
		// this row holds a value.
		String type = (String) SettingsSchema.getTable()[(columnIndex - fixedColumnCount)][SettingsSchema.typeIndex];

		if ((type.contains("java.lang.Double")) || (type.contains("java.lang.Integer"))) {
			if (getValueAt(rowIndex, columnIndex) == null) {
				return false;
			}
			return true;
		}
		return false;
	}

	public final void setValueAt(Object value, int row, int col) {
		switch (col) {
			case 0:
				boolean flagged = ((Boolean) value).booleanValue();
				// Ticking the flag sets rating 4 and clearing it sets 0; this case returns before
				// the update event fires.
				int rating = flagged ? 4 : 0;
				this.photos.getPhoto(row).setRating(rating);
				return;
			case 1:
				return;
			case 2:
				this.photos.getPhoto(row).setMeanValue(Double.valueOf(((Double) value).doubleValue()));
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			default:
				// The default branch writes extra index col - fixedColumnCount.
				this.photos.getPhoto(row).setValueAt(col - fixedColumnCount, value);
				break;
		}

		fireTableCellUpdated(row, col);
	}

	public final void addPhoto(PhotoSettings photo)
	{
		this.photos.add(photo);
		// The new photo is the last row, at size()-1 after the add.
		fireTableRowsInserted(this.photos.size() - 1, this.photos.size() - 1);
	}

	public final void refreshColumn(int i)
	{
		// One cell event fires per row, so a column of n rows fires n events.
		for (int j = 0; j < getRowCount(); j++) {
			fireTableCellUpdated(j, i);
		}
	}

	public final int[] getRowIndices()
	{
		return this.photos.allIndices();
	}
}
