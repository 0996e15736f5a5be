/*
 * Draws a dashed crop rectangle while the mouse is dragged over the preview panel and keeps the
 * panel's right and bottom crop fields following the pointer. Each event draws the previous
 * rectangle again in XOR mode to erase it, moves the end corner, then draws the new rectangle. The
 * crop fields must therefore still describe the last drawn rectangle when the next event arrives.
 * PhotoMouseAdapter sets the start corner on press and reads the final fields on release.
 */
package solvazo.photo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import solvazo.FontScale;
import solvazo.SolvaZoMain;

final class PhotoMouseMotionAdapter extends MouseMotionAdapter {

    private PreviewPanel panel;

    private PhotoMouseMotionAdapter(PreviewPanel pb) {

        panel = pb;

    }

    public final void mouseDragged(MouseEvent evt) {

        // Same preconditions as the press handler, except that selectedPhotos and currentIndex are
        // not checked.
        if (panel.photos != null && panel.photos.size() != 0 && panel.paintEnabled && !(SolvaZoMain.mainWindow.isSelectionLocked())) {

            if (SolvaZoMain.mainWindow.getTable().getSelectedRowCount() <= 0) {

                SolvaZoMain.mainWindow.getTable().getSelectionModel().setSelectionInterval(0, 0);

            }

            // In the exact state left=right=0 and top=bottom=1, the start corner is taken from the
            // current drag position instead of from a press.
            if (panel.cropLeft == 0 && panel.cropRight == 0 && panel.cropTop == 1 && panel.cropBottom == 1) {

                if (panel.orientation > 4) {

                    panel.cropLeft = (evt.getX() - panel.getMarginX()) / panel.getFittedWidth();
                    panel.cropTop = (evt.getY() - panel.getMarginY()) / panel.getFittedHeight();

                } else {

                    panel.cropLeft = (float) (evt.getX() - PreviewPanel.imageOffsetX) / (float) PreviewPanel.imageWidth;
                    panel.cropTop = (float) (evt.getY() - PreviewPanel.imageOffsetY) / (float) PreviewPanel.imageHeight;

                }

            }

            // Clamps the start corner to 0..1.
            if (panel.cropLeft > 1.0) {

                panel.cropLeft = 1.0;

            }

            if (panel.cropTop > 1.0) {

                panel.cropTop = 1.0;

            }

            if (panel.cropLeft < 0.0) {

                panel.cropLeft = 0.0;

            }

            if (panel.cropTop < 0.0) {

                panel.cropTop = 0.0;

            }

            // XOR with light gray means drawing the same rectangle twice restores the pixels,
            // which erases the old rectangle without a full repaint.
            Graphics2D g2d = (Graphics2D) panel.getGraphics();

            g2d.setXORMode(Color.LIGHT_GRAY); // clear old rectangle

            // Saves the current stroke so it can be restored after drawing with the scaled dashed
            // stroke.
            Stroke stroke = g2d.getStroke();


            g2d.setStroke(new BasicStroke(FontScale.getInstance().scaleSoftly(2.0f), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, FontScale.getInstance().scaleBy(2.0f),
                    new float[]{FontScale.getInstance().scaleBy(3.0f), FontScale.getInstance().scaleBy(6.0f)}, FontScale.getInstance().scaleBy(2.0f)));

            // Recomputes the previously drawn rectangle from the unchanged fields, in pixels of
            // the static image size or, above orientation 4, of the fitted size.
            double cropWidth = panel.cropRight - panel.cropLeft;
            double cropHeight = panel.cropBottom - panel.cropTop;

            int x = (int) (PreviewPanel.imageWidth * panel.cropLeft);
            int y = (int) (PreviewPanel.imageHeight * panel.cropTop);
            int w = (int) (PreviewPanel.imageWidth * cropWidth);
            int h = (int) (PreviewPanel.imageHeight * cropHeight);


            if (panel.orientation > 4) {

                x = (int) ((double) panel.getFittedWidth() * panel.cropLeft);
                y = (int) ((double) panel.getFittedHeight() * panel.cropTop);
                w = (int) ((double) panel.getFittedWidth() * cropWidth);
                h = (int) ((double) panel.getFittedHeight() * cropHeight);

            }

            // Flips a negative extent so x,y is the top-left corner; e.g. x 200 and w -100 become
            // x 100 and w 100.
            if (w < 0) {

                x += w;
                w = -w;

            }

            if (h < 0) {

                y += h;
                h = -h;

            }

            // Any throwable from drawing is swallowed so the crop fields are still updated.
            try {

                if (panel.orientation > 4) {

                    g2d.drawRect(x + (int) panel.getMarginX(), y + (int) panel.getMarginY(), w, h);

                } else {

                    g2d.drawRect(x + PreviewPanel.imageOffsetX, y + PreviewPanel.imageOffsetY, w, h);

                }

            } catch (Throwable t) {
            }

            // Moves the end corner to the pointer with the same conversion and clamping as the
            // start corner.
            if (panel.orientation > 4) {

                panel.cropRight = (evt.getX() - panel.getMarginX()) / panel.getFittedWidth();
                panel.cropBottom = (evt.getY() - panel.getMarginY()) / panel.getFittedHeight();

            } else {

                panel.cropRight = (float) (evt.getX() - PreviewPanel.imageOffsetX) / (float) PreviewPanel.imageWidth;
                panel.cropBottom = (float) (evt.getY() - PreviewPanel.imageOffsetY) / (float) PreviewPanel.imageHeight;

            }

            if (panel.cropRight > 1.0) {

                panel.cropRight = 1.0;

            }

            if (panel.cropBottom > 1.0) {

                panel.cropBottom = 1.0;

            }

            if (panel.cropRight < 0.0) {

                panel.cropRight = 0.0;

            }

            if (panel.cropBottom < 0.0) {

                panel.cropBottom = 0.0;

            }

            // The second pass draws the rectangle for the new end corner; the next drag event
            // erases it by drawing it again.
            cropWidth = panel.cropRight - panel.cropLeft;
            cropHeight = panel.cropBottom - panel.cropTop;

            if (panel.orientation > 4) {

                x = (int) ((double) panel.getFittedWidth() * panel.cropLeft);
                y = (int) ((double) panel.getFittedHeight() * panel.cropTop);
                w = (int) ((double) panel.getFittedWidth() * cropWidth);
                h = (int) ((double) panel.getFittedHeight() * cropHeight);

            } else {

                x = (int) (PreviewPanel.imageWidth * panel.cropLeft);
                y = (int) (PreviewPanel.imageHeight * panel.cropTop);
                w = (int) (PreviewPanel.imageWidth * cropWidth);
                h = (int) (PreviewPanel.imageHeight * cropHeight);

            }

            if (w < 0) {

                x += w;
                w = -w;

            }

            if (h < 0) {

                y += h;
                h = -h;

            }

            try {

                if (panel.orientation > 4) {

                    g2d.drawRect(x + (int) panel.getMarginX(), y + (int) panel.getMarginY(), w, h);

                } else {

                    g2d.drawRect(x + PreviewPanel.imageOffsetX, y + PreviewPanel.imageOffsetY, w, h);

                }

            } catch (Throwable t) {
            }

            // Restores the stroke saved before drawing.
            g2d.setStroke(stroke);

        }


    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PhotoMouseMotionAdapter(PreviewPanel pb, byte b) {

        this(pb);

    }
}
