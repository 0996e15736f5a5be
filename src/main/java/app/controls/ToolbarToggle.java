package app.controls;

import java.awt.Insets;

import javax.swing.JToggleButton;

/**
 * Small flat toolbar toggle. Its states are shown only by the icons the callers set (normal,
 * selected, rollover and disabled).
 */
public final class ToolbarToggle extends JToggleButton {

	public ToolbarToggle() {
		// Configured exactly as ToolbarButton, differing only in the toggle's selected state.
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setMargin(new Insets(0, 0, 0, 0));
	}
}
