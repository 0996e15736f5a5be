/*
 * Makes JButtons sized 135 by 42, scaled through FontScale, in the scaled base font, with an
 * optional action, tooltip and disabled icon; every constructor ends up in the two-argument one.
 */
package app.ui2;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import solvazo.FontScale;

public final class ToolButton extends JButton {
	
	public ToolButton() {
		this(null, null);
	}
	
	public ToolButton(Action action, String tooltipText) {
		Dimension dm = new Dimension(FontScale.getInstance().scaleInt(135), FontScale.getInstance().scaleInt(42));
		if (action!=null)
			setAction(action);
		if (tooltipText != null)
			setToolTipText(tooltipText);
		this.setBorderPainted(false);
		this.setHorizontalAlignment(SwingConstants.CENTER);
		// Equal preferred, maximum and minimum sizes keep layouts from stretching or squeezing the
		// button.
		this.setPreferredSize(dm);
		this.setMaximumSize(dm);
		this.setMinimumSize(dm);
		this.setFont(this.getFont().deriveFont(FontScale.getInstance().getBaseFontSize()));
	}
	
	public ToolButton(Action action, String tooltipText, Icon disabledIcon) {
		this(action, tooltipText);
		setDisabledIcon(disabledIcon);
	}
}
