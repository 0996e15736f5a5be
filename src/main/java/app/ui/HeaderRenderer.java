package app.ui;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import solvazo.ColorPalette;

/**
 * Column header of the photo table. A header made with a check box can be ticked and unticked by
 * a click (handleHeaderClick) or by tick and untick; a ticked column takes part in partial
 * paste and in transitions. The indicator is a line under the title.
 */
public final class HeaderRenderer extends JCheckBox implements TableCellRenderer {
	private boolean checkable;
	private boolean indicator = false;
	private String title = "";

	public HeaderRenderer(boolean checkable) {
		this.checkable = checkable;
		// Every header starts ticked, including one without a check box.
		setSelected(true);
		setHorizontalAlignment(CENTER);
		setOpaque(true);
		if (!checkable) {
			// a blank icon in place of the check box
			setIcon(new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)));
		}
	}

	/**
	 * The same component paints every header cell it is given, so text, colours and border are set
	 * again on each call. getTitle gives the title of the last cell painted.
	 */
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		title = (value == null) ? "" : value.toString();
		setText(title);
		JTableHeader header = table.getTableHeader();
		setFont(header.getFont());
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		// a grid line on the right, and the indicator line (or the same space) at the bottom
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, table.getGridColor()),
				BorderFactory.createMatteBorder(0, 0, 2, 0, indicator ? ColorPalette.teal : getBackground())));
		return this;
	}

	public final void setToggleListener(ItemListener listener) {
		// The listener hears state changes from a click, tick, untick and refresh alike, because
		// all of them go through setSelected.
		addItemListener(listener);
	}

	public final boolean isChecked() {
		return isSelected();
	}

	public final void handleHeaderClick() {
		// Only a header with a check box toggles on a click. Tick and untick work on any header.
		if (checkable) {
			setSelected(!isSelected());
		}
	}

	public final void tick() {
		setSelected(true);
	}

	public final void untick() {
		setSelected(false);
	}

	/**
	 * Back to the ticked state the header starts in.
	 */
	public final void refresh() {
		setSelected(true);
	}

	public final void showIndicator() {
		// The change is seen only the next time the header is painted.
		indicator = true;
	}

	public final void hideIndicator() {
		indicator = false;
	}

	public final String getTitle() {
		return title;
	}
}
