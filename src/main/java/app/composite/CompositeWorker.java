/*
 * Background job that writes the composite for the folder the dialog showed when the job was
 * created, then signals completion. The constructor records the dialog's sequenceDir. If a batch
 * has since moved the dialog to a different folder, doInBackground first loads the recorded folder
 * on the event thread. It then logs the current settings, cuts the file list to the start/end span
 * and hands it to the dialog's saveComposite. Afterwards it resets the taskbar tile, and depending
 * on global settings plays a sound and reveals the saved file.
 */
package app.composite;

import java.io.File;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;
import solvazo.SolvaZoMain;

/**
 * Renders and saves the composite.
 */
final class CompositeWorker extends NamedWorker
{
    private CompositeDialog owner;
    private File sequenceDir;

    CompositeWorker(CompositeDialog owner, String name)
    {
        super(name, true);

        this.owner = owner;
        // Recorded now so doInBackground can tell, by reference comparison, whether the dialog has
        // been switched to another folder.
        this.sequenceDir = owner.sequenceDir;
    }

    @Override
    protected final Object doInBackground() throws Exception
    {
        // A batch loads the next folder into the dialog before this job runs
        if (sequenceDir != owner.sequenceDir)
            SwingUtilities.invokeAndWait(() -> owner.loadSequence(sequenceDir));
        owner.mainWindow.logger.debug("Creating composite from " + owner.sequenceDir.getPath());
        owner.mainWindow.logger.debug("Stripes: " + owner.frameCount);
        owner.mainWindow.logger.debug("Transition: " + owner.fadeSlider.getValue() + "%");
        owner.mainWindow.logger.debug("Image dimensions: " + owner.imageSize.width + " x " + owner.imageSize.height);
        owner.mainWindow.logger.debug("Frame span: " + owner.startSlider.getValue() + " / " + owner.endSlider.getValue());
        owner.mainWindow.logger.debug("Freeze frames: " + owner.cropStartSlider.getValue() + " / " + owner.cropEndSlider.getValue());
        owner.mainWindow.logger.debug("Stripe width: " + owner.stripeWidth);

        // Generate composite
        File output;
        // Slider values are percentages, and integer division rounds both ends down; with 200
        // files and a span of 10 to 90 the copy covers indices 20 up to but excluding 180.
        if (owner.startSlider.getValue() > 0 || owner.endSlider.getValue() < 100)
        {
            // Update sequence with selected length
            File[] newSequence = Arrays.copyOfRange(owner.sequenceFiles, owner.sequenceFiles.length * owner.startSlider.getValue() / 100,
                    owner.sequenceFiles.length * owner.endSlider.getValue() / 100);
            owner.mainWindow.logger.debug("New sequence size: " + newSequence.length);
            // saveComposite returns the written file, whose path is used below for revealing it.
            output = owner.saveComposite(newSequence);
        }
        else
        {
            // Use full sequence
            output = owner.saveComposite(owner.sequenceFiles);
        }

        // Show COMPOSITE on taskbar tile
        owner.mainWindow.updateBatchProgress("COMPOSITE", "", 0, 0);

        // Notify user
        if (SolvaZoMain.renderSound && !isCancelled())
            owner.mainWindow.playFinishedSound();

        // Show in Explorer
        if (SolvaZoMain.renderReveal)
            owner.mainWindow.openInExplorer(output.getPath());

        // A fixed marker string; the useful result is the saved file.
        return "done.";
    }

}
