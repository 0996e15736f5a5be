/*
 * Background job that renders a preview composite from the selected percentage span of the
 * dialog's files and stores a panel-scaled copy in previewImage. While it runs, previewRunning is
 * true, and tasks on the event thread show a wait cursor and disable controls. The finally block
 * queues the reverse tasks and clears the flag whether rendering succeeds, returns null or throws.
 */
package app.composite;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;
import solvazo.photo.PhotoSettings;

// Create a composite preview from the selected part of the sequence
final class SequenceRenderWorker extends NamedWorker
{
    final CompositeDialog owner;

    SequenceRenderWorker(CompositeDialog owner, String name)
    {
        super(name, false);

        this.owner = owner;
    }

    private BufferedImage preview = null;

    private String renderSequence()
    {
        // Disable cursor
        SwingUtilities.invokeLater(new WaitCursorTask(owner));

        // Signal start of preview rendering
        owner.previewRunning = true;

        SwingUtilities.invokeLater(new DisableControlsTask(this));

        try
        {
            // The same percentage slicing as the saving job, so the preview matches what will be
            // saved.
            if (owner.startSlider.getValue() > 0 || owner.endSlider.getValue() < 100)
            {
                // Update sequence with selected length
                File[] newSequence = Arrays.copyOfRange(owner.sequenceFiles, owner.sequenceFiles.length * owner.startSlider.getValue() / 100,
                        owner.sequenceFiles.length * owner.endSlider.getValue() / 100);
                owner.mainWindow.logger.debug("New sequence size: " + newSequence.length);

                // Create new preview from new sequence
                preview = owner.renderComposite(newSequence, true, owner.previewWidth, owner.previewHeight);
            }
            else
            {
                // Create new preview
                preview = owner.renderComposite(owner.sequenceFiles, true, owner.previewWidth, owner.previewHeight);
            }

            // This return still runs the finally block, which clears previewImage and restores the
            // cursor and controls.
            if (preview == null) return "error";
        }
        catch (Exception e)
        {
            // The exception is only printed; preview stays null, so previewImage is cleared and
            // "done" is returned.
            e.printStackTrace();
        }
        finally
        {
            // Scale display image to panel size
            double ratio = owner.imageSize.getWidth() / owner.imageSize.getHeight();
            // The height comes from imageSize rather than previewHeight; a 4000 x 2000 image with
            // previewWidth 800 gives 400.
            int pHeight = (int) (owner.previewWidth / ratio);
            if (preview != null)
            {
                owner.previewImage = PhotoSettings.scaleImage(preview, owner.previewWidth, pHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            }
            else
            {
                // Clear image on error
                owner.previewImage = null;
            }

            // Enable cursor
            SwingUtilities.invokeLater(new CursorResetTask(owner));

            SwingUtilities.invokeLater(new EnableControlsTask(this));

            // Signal end of rendering
            owner.previewRunning = false;
        }

        return "done";
    }

    @Override
    protected final void done()
    {
        // Nothing to do here
    }

    @Override
    protected final Object doInBackground()
    {
        return renderSequence();
    }

}
