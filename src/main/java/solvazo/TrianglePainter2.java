/*
 * Fills a small triangle in the bottom-left corner with the blue color, its two sides scaled from
 * 8 pixels by the font scale.
 */
package solvazo;

import java.awt.Graphics2D;

import javax.swing.Painter;

final class TrianglePainter2 implements Painter
{
    public final void paint( Graphics2D g, Object object, int width, int height )
    {
        g.setColor(SolvaZoMain.blueColor);
        // With scale 1 and height 20 the corners are (1,19), (8,19) and (1,12); width is never
        // used.
        g.fillPolygon(
                new int [] {1, FontScale.getInstance().scaleInt(8), 1},
                new int [] {height-1, height-1, height -FontScale.getInstance().scaleInt(8)},
                3
                );
    }

} // class TrianglePainter2
