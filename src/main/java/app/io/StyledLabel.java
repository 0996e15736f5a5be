/*
 * Creates a centred label with bold text at the tiny size from FontScale. The text is dark grey,
 * inside a one-pixel grey border, on a dusty-rose background.
 */
package app.io;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import solvazo.ColorPalette;
import solvazo.FontScale;

public final class StyledLabel extends JLabel {
			
	public StyledLabel(String text) {
		super(text);
		Font derivedFont = getFont().deriveFont(Font.BOLD, FontScale.getInstance().getTinyFontSize());
		setForeground(new Color(50,50,50));
		setFont(derivedFont);
		this.setBorder(BorderFactory.createLineBorder(new Color(70,70,70), 1));
		// A JLabel is not opaque by default, so without this the background colour would not be
		// painted.
		this.setOpaque(true);
		this.setBackground(ColorPalette.dustyRose);
		this.setHorizontalAlignment(CENTER);
	}
	
}
