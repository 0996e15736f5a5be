/*
 * Fills the whole requested area with one fixed dark reddish-brown RGB color, ignoring the painted
 * object.
 */
package solvazo;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * Painter to get a brownish background.
 */
final class BrownPainter implements Painter {
  public final void paint(final Graphics2D g, final Object object, final int width, final int height) {
    g.setColor(new java.awt.Color(100,60,60));
    g.fillRect(0,0,width,height);
  }
}
