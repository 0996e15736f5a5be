/*
 * When the add-button is pressed, reads the panel's operand; if it parses to a nonzero number,
 * stores result 1 on the shared OperationPanel and hides the panel's owning dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.io.HtmlDialogs;
import solvazo.Messages;

/**
 * ActionListener for the add-button.
 * 
 */
final class AddActionListener implements ActionListener {
	private OperationPanel panel;

	/**
	 * construct with parameter.
	 * 
	 * @param pan
	 *            the panel
	 */
	AddActionListener(OperationPanel pan) {
		panel = pan;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		final Double d = panel.getOperand();
		// Zero is rejected like a parse failure, so "0" shows the same format error and leaves
		// result and the dialog unchanged.
		if (d == null || d.doubleValue() == 0.0) {
			HtmlDialogs.showHtmlTitledMessage(panel, Messages
					.getString("PLEASE.ENTER.VALUES.WITH.DOT"), Messages
					.getString("WRONG.NUMBER.FORMAT"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		panel.result = 1;
		panel.owner.setVisible(false);
	}
}
