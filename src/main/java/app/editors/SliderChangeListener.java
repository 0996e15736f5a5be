package app.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Writes the position of the popup's slider into its text field while the user moves the slider;
 * doubles take the scaled value, integers the plain one.
 */
final class SliderChangeListener implements ChangeListener {
	private KeyframeCellEditor editor;

	SliderChangeListener(KeyframeCellEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		// Changes made by the editor or by typing in the text field are not sent back to it.
		if (!editor.slider.isFocusOwner()) {
			return;
		}
		// The field's current value type decides the form, so a Double field keeps getting
		// Doubles.
		if (editor.textField.getValue() instanceof Double) {
			editor.textField.setValue(editor.slider.getScaledValue());
		} else {
			// Integer fields take the raw slider position, with no scaling.
			editor.textField.setValue(editor.slider.getValue());
		}
	}
}
