package app.editors;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Moves the popup's slider to the number typed in its text field. Only typing moves it: text set
 * by the slider or by the editor itself is not sent back, so the two never update each other in
 * a loop.
 */
final class TextFieldDocumentListener implements DocumentListener {
	private KeyframeCellEditor editor;

	TextFieldDocumentListener(KeyframeCellEditor editor) {
		this.editor = editor;
	}

	/**
	 * Shared by all three callbacks; a replace fires remove then insert, so each step moves the
	 * slider.
	 */
	private void update() {
		if (!editor.textField.isFocusOwner()) {
			return;
		}
		try {
			// Empty text, as mid-replace, throws NumberFormatException; integer fields also go
			// through setScaledValue.
			editor.slider.setScaledValue(Double.valueOf(KeyframeCellEditor.removeCommas(editor.textField.getText()).trim()));
		} catch (NumberFormatException e) {
			// unfinished input leaves the slider where it is
		}
	}

	@Override
	public final void insertUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public final void removeUpdate(DocumentEvent e) {
		update();
	}

	@Override
	public final void changedUpdate(DocumentEvent e) {
		// Attribute changes; plain text fields rarely fire this, but it is treated like an edit.
		update();
	}
}
