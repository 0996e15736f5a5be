/*
 * Edits a numeric table cell through an undecorated, non-modal popup dialog placed over the cell,
 * holding a formatted text field, min and max labels and a slider, while the table itself only
 * shows a label. getTableCellEditorComponent loads the value, positions the popup and shows it
 * together with a transparent glass pane. stopCellEditing checks the typed text against the range
 * and either commits it or restores the original value, and cancelCellEditing hides the popup. For
 * the numeric types the constructor wires listener classes that tie the text field, slider and
 * glass pane back to this editor.
 */
package app.editors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import app.io.ScaledSlider;
import solvazo.FontScale;
import solvazo.SolvaZoMain;

/**
 * Edits a keyframe cell in a floating popup holding a text field and a slider, while the cell
 * itself shows a label.
 */
public final class KeyframeCellEditor extends AbstractCellEditor implements TableCellEditor {
	/**
	 * A fixed US-English locale keeps the period as the decimal separator whatever the system
	 * locale is.
	 */
	private static NumberFormat numberFormat = NumberFormat.getInstance(new Locale("EN", "US"));
	public JFormattedTextField textField;
	private JDialog popup = new JDialog(SolvaZoMain.getInstance().mainWindow, false);
	private JLabel displayField = new JLabel();
	/**
	 * Stays -1 until the first edit begins, then holds the row being edited for getRow.
	 */
	private int row = -1;
	private Object originalValue = null;
	/**
	 * The field's text when editing began; stopCellEditing treats unchanged text as a cancel.
	 */
	private String originalText = "";
	private DecimalFormat decimalFormat;
	private DecimalFormat integerFormat;
	double maxValue = Double.MAX_VALUE;
	double minValue = Double.MIN_VALUE;
	JPanel contentPanel = new JPanel();
	JLabel rightLabel = new JLabel();
	JLabel leftLabel = new JLabel();
	ScaledSlider slider = new ScaledSlider((byte) 0);
	private JComponent glassPane = new JPanel(null); 
	private java.awt.Font editFont = new java.awt.Font("Monospaced", java.awt.Font.BOLD, (int)FontScale.getInstance().getHeadingSize()); 
	private java.awt.Font labelFont = new Font("Monospaced", java.awt.Font.BOLD, (int)FontScale.getInstance().getSmallFontSize());
	private String valueType = "java.lang.Double";
	
	
	public KeyframeCellEditor(double minimum, double maximum, String valueType) {
		maxValue = maximum;
		minValue = minimum;
		this.valueType = valueType;
		
		// Doubles get a slider scale of 0.01 and a locale-fixed number format, and the scale is
		// set again on every edit.
		if (valueType.equals("java.lang.Double")) {
			slider.setScale(0.01);
			
			textField = new JFormattedTextField(numberFormat);
		}
		else if (valueType.equals("solvazo.misc.LRSequence.Double")) {
			// This type gets a plain text field and returns before the popup, formats and
			// listeners are set up.
			textField = new JFormattedTextField();
			return;
		}
		else {
			slider.setScale(1);
			
			// Grouping is off so integers appear as 12000 rather than 12,000.
			DecimalFormat f = new DecimalFormat();
			f.setGroupingUsed(false);
			
			textField = new JFormattedTextField(f);
		}
		
		glassPane.setLayout(null);
		glassPane.setOpaque(false);
		
		glassPane.addMouseListener(new GlassPaneMouseListener(this));
		
		popup.setUndecorated(true);
		popup.setBackground(new Color(50, 50, 50, 80));
		
		decimalFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("EN", "US"));
		// The "#0.00" pattern gives two decimals with a leading zero, so 0.5 shows as 0.50 and
		// 3.14159 as 3.14; "#0" below rounds to whole numbers.
		decimalFormat.applyPattern("#0.00");
		
		integerFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("EN", "US"));
		integerFormat.applyPattern("#0");
		
		displayField.setFont(displayField.getFont().deriveFont(FontScale.getInstance().getTinyFontSize()));
		
		textField.setFont(editFont);
		textField.setHorizontalAlignment(SwingConstants.CENTER);
		textField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		textField.getDocument().addDocumentListener(new TextFieldDocumentListener(this));
		
		textField.addKeyListener(new TextFieldKeyListener(this));
		slider.addChangeListener(new SliderChangeListener(this));
		
		popup.getContentPane().add(contentPanel);
		
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(textField, BorderLayout.CENTER);
		
		leftLabel.setHorizontalAlignment(SwingConstants.LEFT);
		rightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		leftLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		rightLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		leftLabel.setFont(labelFont);
		rightLabel.setFont(labelFont);
		
		JPanel panelBelow = new JPanel();
		panelBelow.setLayout(new GridLayout(1, 2));
		
		panelBelow.add(leftLabel);
		panelBelow.add(rightLabel);
		
		contentPanel.add(panelBelow, BorderLayout.NORTH);
		contentPanel.add(slider, BorderLayout.SOUTH);
	}
	
	public final int getRow() {
		return row;
	}
	
	@Override
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Setting the value first lets originalText capture the field's own formatted rendering,
		// which stopCellEditing compares against.
		textField.setValue(value);
		originalValue = value;
		originalText = textField.getText();
		this.row = row;
		
		if (valueType.equals("java.lang.Double")) {
			slider.setScale(0.01);
			
			// The cell value must be a Double here, and an Integer in the other branch, or the
			// cast throws.
			slider.setScaledValue((Double)value);
			
			rightLabel.setText(decimalFormat.format(maxValue));
			leftLabel.setText(decimalFormat.format(minValue));
		}
		else if (valueType.equals("solvazo.misc.LRSequence.Double")) {
			return new JTextField();
		}
		else {
			slider.setScale(1);
			
			slider.setValue((Integer)value);
			
			rightLabel.setText(integerFormat.format(maxValue));
			leftLabel.setText(integerFormat.format(minValue));
		}
		
		slider.setScaledMaximum(maxValue);
		slider.setScaledMinimum(minValue);
		
		// align with table cell
		Point point = SolvaZoMain.getInstance().mainWindow.getTable().getCellRect(row, column, false).getLocation();
		
		// The cell rectangle is relative to the table, but the popup is a separate window, so its
		// position must be in screen coordinates.
		SwingUtilities.convertPointToScreen(point, SolvaZoMain.getInstance().mainWindow.getTable());
		int x = point.x;
		int y = point.y;
		
		// keep the popup within the main window bounds
		int width = FontScale.getInstance().scaleInt(130);
		int height = FontScale.getInstance().scaleInt(65);
		
		int rightX = SolvaZoMain.mainWindow.getBounds().width + SolvaZoMain.mainWindow.getBounds().x;
		int bottomY = SolvaZoMain.mainWindow.getBounds().height + SolvaZoMain.mainWindow.getBounds().y;
		
		// With the window's right edge at 1000 and a width of 130, a cell at x 950 moves to 870,
		// and the shift below then takes it to 850.
		if (x + width > rightX) {
			x = rightX - width;
		}
		
		if (y + height > bottomY) {
			y = bottomY - height;
		}
		
		// This shift happens after the clamping, so the clamp does not account for it.
		x -= FontScale.getInstance().scaleInt(20);
		y -= FontScale.getInstance().scaleInt(10);
		
		popup.setBounds(x, y, width, height);
		
		textField.setCaretPosition(0);
		
		// The glass pane covers the table's root pane so that mouse clicks outside the popup reach
		// GlassPaneMouseListener.
		table.getRootPane().setGlassPane(glassPane);
		
		glassPane.setVisible(true);
		popup.setVisible(true);
		
		textField.selectAll();
		
		// The table displays this label in the cell while the real editing happens in the popup.
		return displayField;
	}
	
	@Override
	public final boolean stopCellEditing() {
		// Unchanged text is handled as a cancel and reports that editing did not stop.
		if (textField.getText().equals(originalText)) {
			cancelCellEditing();
			return false;
		}
		
		boolean valid = true;
		double kfValue = 0;
		
		// The branch follows the type of the field's current value, not valueType; integer text
		// has commas removed first, so "1,200" parses as 1200.
		if (textField.getValue() instanceof Double) {
			try {
				kfValue = Double.valueOf(textField.getText().trim());
			}
			catch (NumberFormatException exception) {
				valid = false;
			}
		}
		else if (textField.getValue() instanceof Integer) {
			try {
				kfValue = Integer.valueOf(removeCommas(textField.getText()).trim());
			}
			catch (NumberFormatException exception) {
				valid = false;
			}
		}
		else {
			valid = false;
		}
		
		// This check also runs after a failed parse, with kfValue still at 0.
		if (kfValue < minValue || kfValue > maxValue) {
			valid = false;
		}
		
		if (valid) {
			valid = super.stopCellEditing();
		}
		
		if (valid) {
			popup.setVisible(false);
			glassPane.setVisible(false);
			
			try {
				// The label is reformatted to two decimals through a float; text that does not
				// parse is shown as typed.
				float value = decimalFormat.parse(textField.getText()).floatValue();
				displayField.setText(decimalFormat.format(value));
			}
			catch (ParseException exception) {
				displayField.setText(textField.getText());
			}
			
			SolvaZoMain.mainWindow.refresh();
			
			return super.stopCellEditing();
		}
		else {
			// The original value is restored before listeners are notified, so the table reads it
			// back, yet the method still reports false.
			textField.setValue(originalValue);
			super.stopCellEditing();
			
			SolvaZoMain.mainWindow.refresh();
			return false;
		}
	}
	
	@Override
	public final void cancelCellEditing() {
		super.cancelCellEditing();
		
		popup.setVisible(false);
		glassPane.setVisible(false);
		
		// Only a Double value refreshes the display label here.
		if (textField.getValue() instanceof Double) {
			displayField.setText(decimalFormat.format((Double) textField.getValue()));
		}
	}
	
	@Override
	public final Object getCellEditorValue() { 
		// Commas are stripped before parsing either type, and empty or non-numeric text makes the
		// parse throw NumberFormatException; values of any other type come back as the trimmed
		// text.
		Object value = textField.getValue();
		String text = textField.getText().trim();
		
		if (value instanceof Double) {
			double adjustedValue = Double.valueOf(removeCommas(text));
			return adjustedValue;
		}
		else if (value instanceof Integer) {
			int adjustedValue = Integer.valueOf(removeCommas(text));
			return adjustedValue;
		}
		
		return text;
	}
	
    @Override
	public final boolean isCellEditable(EventObject eo) {
		// A single click does not start editing, while double clicks and non-mouse events such as
		// key presses do.
		if (eo instanceof MouseEvent && ((MouseEvent)eo).getClickCount() < 2) {
			return false;
		}
		
		return true;
	}
    
    /**
     * Removes every comma, so "1,234,567" becomes "1234567"; other characters, spaces included,
     * are kept.
     */
    public static String removeCommas(String text) {
    	String editedText = "";
    	
    	for (int i = 0; i < text.length(); i++) {
    		if (text.charAt(i) != ',') {
    			editedText += text.charAt(i);
    		}
    	}
    	
    	return editedText;
    }
}
