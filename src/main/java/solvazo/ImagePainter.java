package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

/**
 * @desc Painter drawing a fixed image
 * @class solvazo.ImagePainter.java
 */
final class ImagePainter implements Painter {
    /**
     * Drawn unscaled at the origin, so the width and height passed to paint are ignored.
     */
    private BufferedImage image;

    ImagePainter(final BufferedImage image) {
        this.image = image;
    }

    /**
     * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
     */
    @Override
    public final void paint(final Graphics2D g, final Object object, final int width, final int height) {
        g.drawImage(image, 0, 0, null);
    }
}
