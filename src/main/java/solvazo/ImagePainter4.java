/*
 * Paints a fixed image at the top-left corner at its own size, ignoring the width and height it is
 * asked to fill.
 */
package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

final class ImagePainter4 implements Painter
{
    private BufferedImage image;

    ImagePainter4(BufferedImage image)
    {
        super();
        this.image = image;
    }

    public final void paint(Graphics2D g, Object object, int width, int height)
    {
        g.drawImage(this.image, 0, 0, null);
    }
}
