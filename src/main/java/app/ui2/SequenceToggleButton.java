/*
 * Toggle button with a fixed size scaled by FontScale from a 135 by 42 base and the scaled base
 * font size; both public constructors pass through the private one, and the three-argument form
 * also sets the disabled icon.
 */
package app.ui2;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import solvazo.FontScale;

/**
 * UI enabled convenience template for toggle button formatting
 *
 */
public final class SequenceToggleButton extends JToggleButton {
	private SequenceToggleButton(Action action, String tooltip) {
		Dimension d = new Dimension(FontScale.getInstance().scaleInt(135), FontScale.getInstance().scaleInt(42));

		// A null action or tooltip keeps the button's default.
		if (action != null)
			setAction(action);
		if (tooltip != null)
			setToolTipText(tooltip);

		setHorizontalAlignment(SwingConstants.CENTER);

		// The same size as preferred, maximum and minimum keeps layouts from stretching or
		// shrinking the button.
		setPreferredSize(d);
		setMaximumSize(d);
		setMinimumSize(d);

		setFont(getFont().deriveFont(FontScale.getInstance().getBaseFontSize()));
	}

	public SequenceToggleButton(Action action, String tooltip, Icon defaultIcon) {
		this(action, tooltip);
		this.setDisabledIcon(defaultIcon);
	}

	public SequenceToggleButton() {
		this(null, null);
	}
}
