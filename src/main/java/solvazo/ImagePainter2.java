/*
 * Paints its image at the top-left corner at natural size, ignoring the component and the width
 * and height it is given.
 */
package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

final class ImagePainter2 implements Painter
{
	private BufferedImage image;

	ImagePainter2(BufferedImage paramBufferedImage)
	{
		this.image = paramBufferedImage;
	}

	public final void paint(Graphics2D paramGraphics2D, Object paramObject, int paramInt1, int paramInt2)
	{
		paramGraphics2D.drawImage(this.image, 0, 0, null);
	}
}
