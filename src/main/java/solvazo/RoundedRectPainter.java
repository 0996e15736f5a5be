/*
 * Painter for a thin dark-grey rounded bar centred vertically, with all sizes scaled by FontScale.
 */
package solvazo;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
*
* Paints a thin dark rounded bar, vertically centred.
*
*/
final class RoundedRectPainter implements Painter
{
	@Override
	public final void paint(final Graphics2D g, final Object component, final int width, final int height)
	{
		g.setColor(new Color(50,50,50));
		// If scaleInt returns its input, a 100x20 area gives x=3, y=9, width 94, height 3 and arc
		// 3.
		g.fillRoundRect(FontScale.getInstance().scaleInt(3), height/2-FontScale.getInstance().scaleInt(1), width-FontScale.getInstance().scaleInt(6), FontScale.getInstance().scaleInt(3), FontScale.getInstance().scaleInt(3), FontScale.getInstance().scaleInt(3));
	}
}
