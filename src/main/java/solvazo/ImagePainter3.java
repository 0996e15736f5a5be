/*
 * Painter that draws its image at the top-left corner at its own size, ignoring the width, height
 * and object it is given.
 */
package solvazo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Painter;

final class ImagePainter3 implements Painter
{
 
    private BufferedImage image ;
    ImagePainter3 ( BufferedImage image )
    {
        this.image = image ;
    }    // constructor
    
    public final void paint(Graphics2D g, Object object, int width, int height)
    {
        g.drawImage(image, 0, 0, null);
    }
    
} // class ImagePainter3
