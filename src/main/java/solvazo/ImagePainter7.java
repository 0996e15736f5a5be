/*
 * Painter that draws its stored image unscaled at the top-left corner. It ignores the component
 * and the requested width and height.
 */
package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

/**
*
* Paints a fixed image at the origin.
*
*/
final class ImagePainter7 implements Painter
{
	private BufferedImage image;
	
	ImagePainter7(final BufferedImage image)
	{   this.image=image;
	};
	
	@Override
	public final void paint(final Graphics2D g, final Object component, final int width, final int height)
	{
		g.drawImage(image,0,0,null);
	}
}
