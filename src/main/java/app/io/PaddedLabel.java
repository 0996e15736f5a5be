package app.io;

import javax.swing.JLabel;

public final class PaddedLabel extends JLabel {

	// Create new label with no text
	public PaddedLabel() {
		addPadding();
	}

	// Create new label with specified text
	public PaddedLabel(String text) {
		super(text);
		addPadding();
	}
	
	// Prefix the label text with a single space
	private void addPadding() {
		// With no text, getText() is empty and the result is a single space.
		this.setText (" " + getText());
	}
}
