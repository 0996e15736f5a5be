/*
 * Paints a dark grey rounded bar, vertically centred, inset a scaled 3 on each side and a scaled 3
 * tall.
 */
package solvazo;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

final class RoundedBarPainter implements Painter
{
    public final void paint(Graphics2D g, Object object, int width, int height)
    {
        g.setColor(new Color(60, 60, 60));
        // If scaleInt returns its input, width 100 and height 20 give a bar at x 3 and y 9 that is
        // 94 wide and 3 high.
        g.fillRoundRect(FontScale.getInstance().scaleInt(3), height / 2 - FontScale.getInstance().scaleInt(1), width
                - FontScale.getInstance().scaleInt(6), FontScale.getInstance().scaleInt(3), FontScale.getInstance()
                .scaleInt(3), FontScale.getInstance().scaleInt(3));
    }
}
