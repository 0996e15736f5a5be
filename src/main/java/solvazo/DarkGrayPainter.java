package solvazo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Painter that fills the area dark gray and draws a gray border around it.
 */
final class DarkGrayPainter implements Painter {

	/**
	 * The fill and the 2px border share the same 1px-inset rectangle.
	 */
	public final void paint(Graphics2D g, Object obj, int w, int h) {
		g.setColor(Color.DARK_GRAY);
		// The 1px inset with width and height minus 3 keeps the 2px stroke inside the component.
		g.fillRect(1, 1, w - 3, h - 3);
		g.setStroke(new BasicStroke(2f));
		g.setColor(new Color(120, 120, 120));
		g.drawRect(1, 1, w - 3, h - 3);
	}

}
