package app.ui2;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.JPanel;

import app.preview.CurvedTransition;
import solvazo.ColorPalette;

/**
 * Small preview of the curve of the curved transition. It draws the curve object it is given, so
 * slider changes show on the next repaint.
 */
public final class PreviewCanvas extends JPanel {
	private CurvedTransition curve;
	private boolean fitToRange = false;

	public PreviewCanvas(CurvedTransition curve) {
		this.curve = curve;
	}

	/**
	 * @param fitToRange	- true when the values fall from the first to the last frame; the curve
	 * is then drawn from top left to bottom right
	 */
	public final void setFitToRange(boolean fitToRange) {
		this.fitToRange = fitToRange;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Insets in = getInsets();
		// The minus 1 puts the last x and y on the last pixel inside the insets; for example,
		// width 101 with no insets gives w = 100, and x runs from 0 to 100.
		int w = getWidth() - in.left - in.right - 1;
		int h = getHeight() - in.top - in.bottom - 1;
		Path2D.Double path = new Path2D.Double();
		// A panel narrower than its insets gives a negative w, so the loop draws nothing.
		for (int x = 0; x <= w; x++) {
			double p = curve.progress((double) x / w);
			// Screen y grows downward, so without fitToRange, progress 1 is drawn at the top.
			double y = in.top + (fitToRange ? p : 1 - p) * h;
			if (x == 0) {
				path.moveTo(in.left + x, y);
			} else {
				path.lineTo(in.left + x, y);
			}
		}
		// A copy, so the antialiasing and colour set here do not reach other painting; it is
		// disposed after drawing.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(ColorPalette.yellow);
		g2.draw(path);
		g2.dispose();
	}
}
