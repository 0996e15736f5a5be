/*
 * Turns a press and release on the preview panel into a crop rectangle stored on the current
 * photo's adjustment curve. mousePressed records the start corner as image fractions in the
 * panel's crop fields and sets PreviewPanel.suspended. mouseReleased clears that flag, records the
 * end corner, maps both corners to the unrotated image by orientation, and then drops the
 * selection, removes a keyframe or stores the rectangle. PhotoMouseMotionAdapter draws the
 * rectangle in between from the same crop fields, so all three handlers must convert coordinates
 * the same way.
 */
package solvazo.photo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import solvazo.SolvaZoMain;
import solvazo.Messages;
import app.io.HtmlDialogs;

final class PhotoMouseAdapter extends MouseAdapter {

    private PreviewPanel panel;

    private PhotoMouseAdapter(PreviewPanel pb) {

        panel = pb;

    }

    /**
     * Acts only when there are photos, selection is not locked, painting is enabled and a current
     * photo exists; mouseReleased repeats this guard.
     */
    public final void mousePressed(MouseEvent evt) {

        if (panel.photos != null && panel.photos.size() != 0 && !(SolvaZoMain.mainWindow.isSelectionLocked()) && panel.paintEnabled && panel.selectedPhotos != null && panel.currentIndex >= 0) {

            PreviewPanel.suspended = true;

            // With no table row selected, the first row is selected before editing.
            if (SolvaZoMain.mainWindow.getTable().getSelectedRowCount() <= 0) {

                SolvaZoMain.mainWindow.getTable().getSelectionModel().setSelectionInterval(0, 0);

            }


            // A double click clears the adjustments of every photo and marks the document
            // modified, then still falls through to start a new selection.
            if (evt.getClickCount() == 2) {
                // reset all!

                for (int i = 0; i < panel.photos.size(); i++) {
                    panel.photos.getPhoto(i).getAdjustments().reset();
                    panel.repaint();

                }

                SolvaZoMain.mainWindow.setModified(true);

            }

            // Above orientation 4 the position is measured against the fitted size and margins,
            // otherwise against the static image offset and size; e.g. x 150, offset 50 and width
            // 400 give 0.25.
            if (panel.orientation > 4) {

                panel.cropLeft = (evt.getX() - panel.getMarginX()) / panel.getFittedWidth();
                panel.cropTop = (evt.getY() - panel.getMarginY()) / panel.getFittedHeight();

            } else {

                panel.cropLeft = (float) (evt.getX() - PreviewPanel.imageOffsetX) / (float) PreviewPanel.imageWidth;
                panel.cropTop = (float) (evt.getY() - PreviewPanel.imageOffsetY) / (float) PreviewPanel.imageHeight;

            }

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

            // Starts with an empty selection; the drag and release handlers move only the right
            // and bottom fields.
            panel.cropRight = panel.cropLeft;
            panel.cropBottom = panel.cropTop;

        }

    }

    /**
     * Clears the suspension flag even when the guard below fails, so a press is always released.
     */
    public final void mouseReleased(MouseEvent evt) {

        PreviewPanel.suspended = false;

        if (panel.photos != null && panel.photos.size() != 0 && !(SolvaZoMain.mainWindow.isSelectionLocked()) && panel.paintEnabled && panel.selectedPhotos != null && panel.currentIndex >= 0) {

            PhotoSettings ps = panel.photos.getPhoto(panel.currentIndex);

            // The end corner uses the same conversion and 0..1 clamping as the start corner.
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

            // Remaps the fractions to the stored image: orientation 2 mirrors x, 3 mirrors both
            // axes, 4 mirrors y, and 5 to 8 swap the axes, with 6 mirroring y, 7 both and 8 x.
            double x1 = panel.cropLeft;
            double y1 = panel.cropTop;
            double x2 = panel.cropRight;
            double y2 = panel.cropBottom;

            // map the selection back to the unrotated image according to the orientation

            if (panel.orientation == 2) {

                x1 = 1 - x1;
                x2 = 1 - x2;

            }

            if (panel.orientation == 3) {

                x1 = 1 - x1; // rotate by 180°!
                x2 = 1 - x2; // rotate by 180°!

                y1 = 1 - y1; // rotate by 180°!
                y2 = 1 - y2; // rotate by 180°!


            }

            if (panel.orientation == 4) {

                y1 = 1 - y1;
                y2 = 1 - y2;

            }

            if (panel.orientation == 5) {

                x1 = panel.cropTop;
                y1 = panel.cropLeft;
                x2 = panel.cropBottom;
                y2 = panel.cropRight;


            }

            if (panel.orientation == 6) {

                // Example: cropLeft 0.25 and cropTop 0.1 give x1 0.1 and y1 0.75.
                x1 = panel.cropTop;
                y1 = 1 - panel.cropLeft;
                x2 = panel.cropBottom;
                y2 = 1 - panel.cropRight;

            }

            if (panel.orientation == 7) {

                x1 = 1 - panel.cropTop;
                y1 = 1 - panel.cropLeft;
                x2 = 1 - panel.cropBottom;
                y2 = 1 - panel.cropRight;

            }

            if (panel.orientation == 8) {

                x1 = 1 - panel.cropTop;
                y1 = panel.cropLeft;
                x2 = 1 - panel.cropBottom;
                y2 = panel.cropRight;

            }

            if (x1 > 1) {

                x1 = 1;

            }

            if (y1 > 1) {

                y1 = 1;

            }

            if (x1 < 0) {

                x1 = 0;

            }

            if (y1 < 0) {

                y1 = 0;

            }

            if (x2 > 1) {

                x2 = 1;

            }

            if (y2 > 1) {

                y2 = 1;

            }

            if (x2 < 0) {

                x2 = 0;

            }

            if (y2 < 0) {

                y2 = 0;

            }

            // A zero-size click on a photo without a keyframe returns before the document is
            // marked modified.
            if ((!ps.getAdjustments().isKeyframe()) && (x2 == x1) && (y2 == y1)) { // no change! (no keyframe yet!)


                return;

            }

            // A selection under 20 pixels wide or high, measured with the static image size,
            // counts as a click; e.g. 0.25 to 0.27 at width 400 is 8 pixels.
            if ((Math.abs(x1 - x2) * PreviewPanel.imageWidth < 20) || (Math.abs(y1 - y2) * PreviewPanel.imageHeight < 20)) {

                // selection too small: ignore it, with Ctrl or Shift it removes the keyframe

                panel.repaint();

                // Only Ctrl or Shift held over a photo that already is a keyframe goes on to clear
                // the keyframe and reset the panel crop; otherwise nothing is stored.
                if ((!evt.isControlDown() && !evt.isShiftDown()) || !ps.getAdjustments().isKeyframe()) {

                    return;

                }

                ps.getAdjustments().setKeyframe(false);
                panel.resetCrop(); // removed keyframe


            } else {

                // some swapping...

                if (x1 > x2) {

                    // Orders the corners so x1,y1 is the smaller pair, since a drag up or left, or
                    // a mirrored orientation, yields them reversed.
                    double d = x2;

                    x2 = x1;
                    x1 = d;

                }

                if (y1 > y2) {

                    double d = y2;

                    y2 = y1;
                    y1 = d;

                }

                KeyframeCurve a = ps.getAdjustments();

                // When exactly one photo carries a curve and this one is not a keyframe, YES
                // writes to the curve from firstCurveOrDefault, NO keys this photo, and closing
                // the dialog stores nothing.
                if (panel.photos.countWithCurve() == 1 && !(ps.getAdjustments().isKeyframe())) {

                    // ask if we should change the reference area!

                    String[] arr = new String[2];

                    arr[0] = Messages.getString("STATIC.REFERENCE.AREA");
                    arr[1] = Messages.getString("ANIMATED.REFERENCE.AREA");

                    int result = HtmlDialogs.showHtmlOptions(SolvaZoMain.mainWindow,
                            "<html>" + Messages.getString("STATIC.VS.ANIMATED.RA.DESC") + "</html>",
                            Messages.getString("STATIC.VS.ANIMATED.RA"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, arr,
                            Messages.getString("STATIC.REFERENCE.AREA"));

                    if (result == JOptionPane.YES_OPTION) {

                        a = panel.photos.firstCurveOrDefault(); // reference!

                    } else if (result == JOptionPane.NO_OPTION) {

                        // animated, go on with this photo!

                    } else {

                        panel.repaint();


                        return;

                    }

                }

                // Stores the ordered corners as floats and marks the chosen curve as a keyframe.
                a.setX1((float) x1);
                a.setY1((float) y1);
                a.setX2((float) x2);
                a.setY2((float) y2);
                a.setKeyframe(true);

            }

            SolvaZoMain.mainWindow.setModified(true);

        }

    }

    /**
     * The byte argument is ignored; this package-level constructor only forwards to the private
     * one.
     */
    PhotoMouseAdapter(PreviewPanel pb, byte b) {

        this(pb);

    }
}
