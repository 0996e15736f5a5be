package app.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener of the popup's text field: Enter commits the edit, Escape cancels it.
 */
final class TextFieldKeyListener extends KeyAdapter {
	private KeyframeCellEditor editor;

	TextFieldKeyListener(KeyframeCellEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		// keyPressed is used because getKeyCode is VK_UNDEFINED in keyTyped events.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			editor.stopCellEditing();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Other keys fall through to the field.
			editor.cancelCellEditing();
		}
	}
}
