/*
 * Fills a dark gray rounded rectangle inset by one pixel, then outlines it with a 2-pixel gray
 * stroke; at 100×30, both span (1,1) to (98,28).
 */
package solvazo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

final class RoundBorderPainter implements Painter
{
	public final void paint(Graphics2D paramGraphics2D, Object paramObject, int paramInt1, int paramInt2)
	{
		paramGraphics2D.setColor(Color.DARK_GRAY);
		paramGraphics2D.fillRoundRect(1, 1, paramInt1 - 3, paramInt2 - 3, 5, 5);

		paramGraphics2D.setColor(new Color(120, 120, 120));
		paramGraphics2D.setStroke(new BasicStroke(2.0F));
		paramGraphics2D.drawRoundRect(1, 1, paramInt1 - 3, paramInt2 - 3, 5, 5);
	}
}
