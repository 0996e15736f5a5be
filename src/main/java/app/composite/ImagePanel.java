/*
 * Panel whose painting is handed entirely to the owning RenderDialog's paintPreview, with the AWT
 * graphics cast to Graphics2D.
 */
package app.composite;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class ImagePanel extends JPanel {

    private RenderDialog owner;

    ImagePanel(RenderDialog parent) {
        super();
        owner = parent;
    }

    @Override
    public final void paint(Graphics g) {
        owner.paintPreview((Graphics2D) g);
    }
}
