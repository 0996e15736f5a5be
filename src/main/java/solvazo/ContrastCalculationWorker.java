package solvazo;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import com.jhlabs.image.GaussianFilter;
import solvazo.photo.PhotoSettings;
import app.io.NamedWorker;

/**
 * Background worker that computes contrast and average hue for every photo in the list, updating
 * progress as it goes.
 */
final class ContrastCalculationWorker extends NamedWorker {

    private MainWindow mainWindow;

    ContrastCalculationWorker(MainWindow mainWindow, String name) {
        super(name, true);
        this.mainWindow = mainWindow;
    }

    private String calculateContrasts() {

        try {
            BufferedImage bufferedImage;
            for (int i = 0; i < mainWindow.photoList.size(); i++) {
                // Progress is reported before each photo, so it runs from 0 to size-1 of size.
                MainWindow.updateMainProgress("CALCULATING.CONTRASTS", Messages.getString("CALCULATING.CONTRASTS"), i,
                        mainWindow.photoList.size());

                PhotoSettings photoSettings = mainWindow.photoList.getPhoto(i);
                bufferedImage = photoSettings.getMainPreviewImage();
                if (bufferedImage == null) {
                    // These two values are read but never used.
                    // Loads the preview when none is cached; if it still returns null, the photo
                    // is skipped.
                    photoSettings.loadPreview(false);
                    bufferedImage = photoSettings.getMainPreviewImage();
                }
                if (bufferedImage != null && photoSettings.getAdjustments() != null) {

                    // The reference box corners are used as fractions of the preview size: x from
                    // getX1, y from getY1, width from getX2 minus getX1, height from getY2 minus
                    // getY1. For example, 0.1 to 0.6 on an 800-wide image gives x=80 and
                    // width=400.
                    bufferedImage = bufferedImage.getSubimage(
                            (int) (photoSettings.getAdjustments().getX1() * bufferedImage.getWidth()),
                            (int) (photoSettings.getAdjustments().getY1() * bufferedImage.getHeight()),
                            (int) ((photoSettings.getAdjustments().getX2() - photoSettings.getAdjustments()
                                    .getX1()) * bufferedImage.getWidth()),
                            (int) ((photoSettings.getAdjustments().getY2() - photoSettings.getAdjustments()
                                    .getY1()) * bufferedImage.getHeight()));

                    // Scaling to 200x200 keeps the cost of the filter and the measurements the
                    // same whatever the preview size.
                    bufferedImage = PhotoSettings.scaleImage(bufferedImage, 200, 200,
                            RenderingHints.VALUE_INTERPOLATION_BILINEAR);

                    GaussianFilter filter = new GaussianFilter(16f);
                    BufferedImage out = filter.filter(bufferedImage, new BufferedImage(bufferedImage.getWidth(),
                            bufferedImage.getHeight(), BufferedImage.TYPE_3BYTE_BGR));

                    double contrast = MainWindow.computeContrast(out);
                    double hue = MainWindow.computeAverageHue(out);

                    // Contrast is stored doubled in rawMeanValue, and hue is stored in
                    // outputHeight.
                    photoSettings.rawMeanValue = contrast * 2.0;
                    photoSettings.outputHeight = hue;

                    mainWindow.refreshSelection();
                }

            }
        } catch (Throwable t) {
            MainWindow.logger.debug("could not calculate contrast/hue", t);
        } finally {
            // Runs on success or failure, so the progress bar is always reset.
            MainWindow.updateMainProgress("CALCULATING.CONTRASTS", "", 0, 0);
            mainWindow.refreshSelection();
        }

        return "done.";
    }

    @Override
    protected final void done() {
    }

    @Override
    protected final Object doInBackground() {
        return calculateContrasts();

    }

}
