/*
 * Background job that loads a thumbnail of one intermediary file, scales it to the preview width
 * at the source aspect ratio and caches it under the file name. loadPreview records the original
 * image size on the dialog, rewrites the task label and enables the render button. done resets the
 * cursor and refreshes the size label. It then shows the image only if the frame slider still
 * points at the file named expectedName, so a slow load cannot replace a frame the user has since
 * moved to.
 */
package app.composite;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;
import app.io.ThumbnailReader;
import solvazo.photo.PhotoSettings;

// Load preview for intermediary files
final class PreviewLoadWorker extends NamedWorker
{
    private String expectedName;
    private RenderDialog owner;
    private File sourceFile;

    PreviewLoadWorker(RenderDialog owner, String name, File source, String expectedName)
    {
        super(name, false);

        this.owner = owner;
        this.sourceFile = source;
        this.expectedName = expectedName;
    }

    private BufferedImage preview = null;

    private String loadPreview()
    {
        ThumbnailReader tr = new ThumbnailReader();
        try
        {
            // Disable cursor
            SwingUtilities.invokeLater(new BusyCursorTask(owner));
            
            // Fill preview image with thumbnail
            preview = tr.readThumbnail(sourceFile, owner.previewPanel.getWidth(), owner.previewPanel.getHeight());
        }
        catch (IOException ex)
        {
            owner.sequenceSize = tr.getLastSize();
            owner.owner.logger.debug("Could not load preview for file (16 bit TIFF files are currently not supported): "
                    + sourceFile.getPath());
        }

        // Use dimensions of original image
        owner.sequenceSize = tr.getLastSize();

        // Check return
        if (preview == null && owner.sequenceSize == null)
        {
            // When neither a thumbnail nor a size could be read, the label and aspect ratio below
            // cannot be computed, so the job stops here.
            owner.owner.logger.debug("Could not load intermediary file: " + sourceFile.getPath());
            return "done";
        }

        owner.renderTaskLabel.setText("<html>" + owner.sequenceFormat.toUpperCase() + " sequence [" + owner.sequenceCount + "], " + owner.bitsPerSample
                + " bpc, " + (owner.colorProfile.isEmpty() ? "" : "<em>" + owner.colorProfile + "</em>, ") + owner.sequenceSize.width + " x "
                + owner.sequenceSize.height + "</html>");

        // Enable render button
        owner.renderButton.setEnabled(true);

        // Stop when cancelled
        if (Thread.currentThread().isInterrupted()) return "cancel";

        // Scale image to correct aspect ratio
        double ratio = owner.sequenceSize.getWidth() / owner.sequenceSize.getHeight();
        // The height follows the original size; a 3000 x 2000 source gives a ratio of 1.5, so with
        // previewWidth 600 the height is 400.
        int pHeight = (int) (owner.previewWidth / ratio);

        // No preview image is available, so just use an empty image
        if (preview == null)
        {
            // Only the dimensions were readable, so a transparent image of preview size stands in.
            preview = new BufferedImage(owner.previewWidth, pHeight, BufferedImage.TYPE_INT_ARGB);
        }
        else
        {
            preview = PhotoSettings.scaleImage(preview, owner.previewWidth, pHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        }

        owner.imageCache.put(sourceFile.getName(), preview);

        return "done";
    }

    @Override
    protected final void done()
    {
        // Enable cursor
        SwingUtilities.invokeLater(new ResetCursorTask(owner));

        if (isCancelled())
        {
            // The cursor reset above is still queued when the job is cancelled.
            return; // Worker has been cancelled, do not update preview
        }

        // Update size label
        owner.updateSizeLabel();

        // Update preview image when showing correct photo
        if (owner.frameSlider.getValue() >= 0 && expectedName.equals(owner.sequenceFiles[owner.frameSlider.getValue()].getName()))
        {
            // The slider is checked to be non-negative before it indexes sequenceFiles; a
            // different name means the user changed frame during the load.
            owner.setPreviewImage(preview);
        }
    }

    @Override
    protected final Object doInBackground()
    {
        return loadPreview();
    }

}
