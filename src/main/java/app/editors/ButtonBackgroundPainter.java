/*
 * Paints a button background as a vertical gradient from the given base color at the top to a
 * darker shade at the bottom, framed by a semi-transparent dark border and a fainter outer ring.
 * The shade is fixed once in the constructor, while the gradient is rebuilt on each paint because
 * it depends on the current height.
 */
package app.editors;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

public final class ButtonBackgroundPainter implements Painter {
	private Color baseColor = null;
	private Color shadeColor = null;
	private GradientPaint gradient = null;
	
	public ButtonBackgroundPainter(Color baseColor) {
		this.baseColor = baseColor;
		
		// Each channel is lowered by 20 and clamped at 0, so a base of (30, 100, 10) gives a shade
		// of (10, 80, 0).
		int forth = Math.round(baseColor.getRed() - 20);
		int forth2 = Math.round(baseColor.getGreen() - 20);
		int forth3 = Math.round(baseColor.getBlue() - 20);
		shadeColor = new Color(forth > 0 ? forth : 0, forth2 > 0 ? forth2 : 0 , forth3 > 0 ? forth3 : 0);
	}
	
	@Override
	public final void paint(Graphics2D g2, Object object, int width, int height) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
 
        gradient = new GradientPaint((float)width/2,   0,         
        		baseColor,
        		(float)width/2,
        		height, 
        		shadeColor, false);
        g2.setPaint(gradient);
		// The fill is inset by 2 pixels so the outer ring drawn at offset 1 stays outside it.
		g2.fillRect(2, 2, width - 5, height - 5);
		 
		Color borderColor = new Color(40, 40, 40, 170);
		
		g2.setColor(borderColor);
		g2.drawRect(2, 2, width - 5, height - 5);
		Color shadeB = new Color(borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue(), 50);
		g2.setColor(shadeB);
		g2.drawRect(1, 1, width - 3, height - 3);
	}
}
