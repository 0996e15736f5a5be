/*
 * Painter that draws one fixed image at the top-left corner, unscaled, ignoring the given width,
 * height and object.
 */
package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

final class ImagePainter5 implements Painter {

    private BufferedImage image;

    ImagePainter5(BufferedImage image) {
        this.image = image;
    }

    public final void paint(Graphics2D graphics, Object obj, int width, int height) {
        graphics.drawImage(image, 0, 0, null);
    }
}
