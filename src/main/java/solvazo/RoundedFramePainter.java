/*
 * Paints only a gray, rounded two-pixel outline, with 5-pixel corner arcs, and leaves the interior
 * unfilled.
 */
package solvazo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Draws a rounded-rectangle border stroke (no fill).
 */
final class RoundedFramePainter implements Painter {

	public final void paint(Graphics2D g, Object obj, int w, int h) {
		g.setStroke(new BasicStroke(2f));
		g.setColor(new Color(120, 120, 120));
		// The 1-pixel inset and the "- 3" keep the two-pixel stroke inside the component's bounds.
		g.drawRoundRect(1, 1, w - 3, h - 3, 5, 5);
	}

}
