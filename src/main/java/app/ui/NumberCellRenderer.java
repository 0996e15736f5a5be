package app.ui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows numbers with the given DecimalFormat pattern, with a dot as decimal separator like the
 * keyframe editor. Other values are shown as their text.
 */
public final class NumberCellRenderer extends DefaultTableCellRenderer {
	private DecimalFormat format;

	public NumberCellRenderer(String pattern) {
		// Locale.US fixes the dot as decimal separator whatever the default locale, so 1.5 never
		// shows as 1,5.
		format = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
		setHorizontalAlignment(RIGHT);
	}

	@Override
	protected final void setValue(Object value) {
		if (value instanceof Number) {
			setText(format.format(value));
		} else {
			super.setValue(value);
		}
	}
}
