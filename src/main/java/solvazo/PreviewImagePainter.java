/*
 * Draws the stored preview image unscaled from the origin, whatever component, width or height the
 * caller passes.
 */
package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

final class PreviewImagePainter implements Painter
{
	private BufferedImage image;

	PreviewImagePainter(BufferedImage paramBufferedImage)
	{
		this.image = paramBufferedImage;
	}

	public final void paint(Graphics2D paramGraphics2D, Object paramObject, int paramInt1, int paramInt2)
	{
		paramGraphics2D.drawImage(this.image, 0, 0, null);
	}
}
