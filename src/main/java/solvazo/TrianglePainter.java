package solvazo;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * @desc Painter drawing a small grey triangle in the lower left corner
 * @class solvazo.TrianglePainter.java
 */
final class TrianglePainter implements Painter {

    /**
     * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
     */
    @Override
    public final void paint(final Graphics2D g, final Object object, final int width, final int height) {
        // Triangle with corners (1,h-1), (s,h-1), (1,h-s), where s is 8 scaled by FontScale.
        g.setColor(new Color(120, 120, 120));
        //noinspection SuspiciousNameCombination
        g.fillPolygon(new int[]{1, FontScale.getInstance().scaleInt(8), 1}, new int[]{height - 1, height - 1, height - FontScale.getInstance().scaleInt(8)}, 3);
    }
}
