/*
 * Builds the operand field and operation buttons shown inside a JDialog, and reports the user's
 * choice through the public result field. An operation button first validates the operand through
 * getOperand. If the operand is a nonzero number, the button stores an operation code in result (1
 * add, 2 sub, 3 mult, 4 div) and hides the owner dialog. Cancelling stores -1 instead, so after
 * the owner is hidden a caller can read result and, for a positive code, getOperand. Every path
 * that hides the dialog goes through the owner field, which the constructor sets.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import app.io.HtmlDialogs;
import solvazo.FontScale;
import solvazo.Messages;

/**
 * The panel to choose an operation and its operand.
 * 
 */
public final class OperationPanel extends JPanel {

	/** the return result value, -1 if closed. */
	public int result = -1;

	/** the owning JDialog. */
	JDialog owner;

	/**
	 * construct the panel. Initialize components.
	 * 
	 * @param dialog
	 *            the owning dialog
	 */
	public OperationPanel(JDialog dialog) {
		// 390 by 100 are passed through FontScale.scaleInt, so the preferred size follows the
		// configured font scale.
		setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(390),
				FontScale.getInstance().scaleInt(100)));
		initComponents();
		// Setting owner after initComponents is enough, because AddActionListener reads
		// panel.owner only inside actionPerformed, which runs after construction.
		owner = dialog;
	}

	/**
	 * get the operand from the field.
	 * 
	 * @return The operand or null if an error occurs
	 */
	public Double getOperand() {
		// getText on the field created in initComponents never needs a null check here, since the
		// constructor always runs initComponents first.
		final String o = operandField.getText();
		try {
			// parseDouble trims surrounding whitespace and expects a dot as the decimal separator,
			// so " 2.5 " gives 2.5 while "2,5" or an empty field throws NumberFormatException.
			final Double operand = Double.parseDouble(o);
			return operand;
		} catch (Exception e) {
			// Any parse failure becomes null, which the callers treat the same as zero and answer
			// with the format error.
			return null;
		}
	}

	/**
	 * Called from the sub-button; like the add-button, with result 2.
	 */
	static void subtract(OperationPanel panel) {
		panel.applyOperation(2);
	}

	/**
	 * Called from the mult-button; like the add-button, with result 3.
	 */
	void multiply() {
		applyOperation(3);
	}

	/**
	 * Called from the div-button; like the add-button, with result 4.
	 */
	void divide() {
		applyOperation(4);
	}

	/**
	 * Called from the close-button; hides the owner with result -1, so nothing is computed.
	 */
	static void cancelOperation(OperationPanel panel) {
		// Resetting to -1 matters if the same panel is shown again, since an earlier successful
		// operation would otherwise leave its code in result.
		panel.result = -1;
		panel.owner.setVisible(false);
	}

	/**
	 * Called when Enter is pressed in the operand field, which chooses no operation.
	 */
	static void close() {
	}

	/**
	 * Sets result to the given operation and hides the owner, as the add-button does, once the
	 * operand is a valid nonzero number.
	 */
	private void applyOperation(int operation) {
		final Double d = getOperand();
		// A missing or zero operand shows the error and returns without touching result or the
		// owner, so the dialog stays open for another try; "0", "0.0" and "-0" all fail, because
		// -0.0 == 0.0 is true.
		if (d == null || d.doubleValue() == 0.0) {
			HtmlDialogs.showHtmlTitledMessage(this, Messages
					.getString("PLEASE.ENTER.VALUES.WITH.DOT"), Messages
					.getString("WRONG.NUMBER.FORMAT"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// result is written before the owner is hidden, so whatever reads it once the dialog is
		// gone sees the new code.
		result = operation;
		owner.setVisible(false);
	}

	/**
	 * Widgets are assigned once in initComponents and never replaced.
	 */
	private JTextField operandField;
	private JLabel operandLabel;
	private JPanel buttonPanel;
	private JButton closeButton;
	private JButton addButton;
	private JButton subButton;
	private JButton multButton;
	private JButton divButton;

	private void initComponents() {
		operandField = new JTextField();
		operandLabel = new JLabel();
		buttonPanel = new JPanel();
		closeButton = new JButton();
		addButton = new JButton();
		subButton = new JButton();
		multButton = new JButton();
		divButton = new JButton();

		// setting operandField action
		operandField.addActionListener(new CloseActionListener2());

		operandLabel.setText("Operand");

		buttonPanel.setLayout(new GridLayout(1, 4, 10, 10));

		closeButton.setText(Messages.getString("CLOSE"));
		// Close, add, sub, mult and div each get a listener holding this panel; the add listener
		// repeats the check in applyOperation and stores code 1.
		closeButton.addActionListener(new OperationCloseListener(this));

		addButton.setText("Add");
		addButton.addActionListener(new AddActionListener(this));

		subButton.setText("Sub");
		subButton.addActionListener(new SubActionListener(this));

		multButton.setText("Mult");
		multButton.addActionListener(new MultActionListener(this));

		divButton.setText("Div");
		divButton.addActionListener(new DivActionListener(this));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontally a single column holds buttonPanel, the label-plus-field row (field fixed at
		// 192 pixels), the four 85-pixel operation buttons with fixed 10-pixel gaps, and the close
		// button aligned to the trailing edge.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																buttonPanel,
																GroupLayout.DEFAULT_SIZE,
																458, Short.MAX_VALUE)
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addComponent(
																				operandLabel)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				operandField,
																				GroupLayout.PREFERRED_SIZE,
																				192,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addComponent(
																				addButton,
																				GroupLayout.PREFERRED_SIZE,
																				85,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(
																				10,
																				10,
																				10)
																		.addComponent(
																				subButton,
																				GroupLayout.PREFERRED_SIZE,
																				85,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(
																				10,
																				10,
																				10)
																		.addComponent(
																				multButton,
																				GroupLayout.PREFERRED_SIZE,
																				85,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(
																				10,
																				10,
																				10)
																		.addComponent(
																				divButton,
																				GroupLayout.PREFERRED_SIZE,
																				85,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(
																closeButton,
																GroupLayout.Alignment.TRAILING))
										.addContainerGap()));
		// Vertically the label and field share a baseline, the operation buttons sit 18 pixels
		// below, then come a stretchable gap of at least 15, buttonPanel, a gap of 18 to 27
		// preferred that may grow, and finally the close button.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																operandLabel)
														.addComponent(
																operandField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(addButton)
														.addComponent(subButton)
														.addComponent(multButton)
														.addComponent(divButton))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
												15, Short.MAX_VALUE)
										.addComponent(
												buttonPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 27, Short.MAX_VALUE)
										.addComponent(closeButton)
										.addContainerGap()));
	}
}
