/*
 * Paints a dark gray rounded rectangle inset one pixel inside the given width and height.
 */
package solvazo;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;


final class DarkRoundRectPainter implements Painter {
	
	public final void paint(Graphics2D g, Object c, int width, int height) {
		g.setColor(Color.DARK_GRAY);
		g.fillRoundRect(1, 1, width-3, height-3, 5, 5);
	}
}
