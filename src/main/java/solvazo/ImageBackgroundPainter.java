/*
 * Paints a stored image at the top-left corner as a Swing Painter background, ignoring the width,
 * height and object given.
 */
package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

final class ImageBackgroundPainter implements Painter {
	
    private BufferedImage image;
    
    ImageBackgroundPainter(final BufferedImage img) {
        this.image = img;
    }
 
    @Override
    public final void paint(final Graphics2D g, final Object object,
            final int width, final int height) {
    	
        g.drawImage(image, 0, 0, null);
    }
}
