package app.controls;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * Small flat toolbar button. Callers give it an action or an icon and clear its text, so only the
 * icon shows.
 */
public final class ToolbarButton extends JButton {

	public ToolbarButton() {
		// With border, fill and focus off, only the icon or text is painted.
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setMargin(new Insets(0, 0, 0, 0));
	}
}
