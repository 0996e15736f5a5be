/*
 * Background task for one frame of a batch. It reads the metadata of files[index], refreshes and
 * generates that frame's visual preview, and updates the batch progress bar from how many tasks
 * the shared TaskScheduler still holds. Failures come back as the result strings "Interrupted" or
 * "error" instead of being thrown.
 */
package solvazo;

import java.io.File;

import app.io.NamedWorker;
import app.io.TaskScheduler;
import solvazo.photo.PhotoSettings;

final class PreviewWorker extends NamedWorker
{
    private File[] files;
    /**
     * Position of this worker's frame in files; it is also passed on to generateVisualPreview.
     */
    private int index;
    private TaskScheduler progress;
    /**
     * Used only for its name in the progress text.
     */
    private File file;

    private BatchProcessor owner;

    PreviewWorker(BatchProcessor owner, String name, File[] files, int index, TaskScheduler progress, File file)
    {
        super(name, true);

        this.owner = owner;
        this.files = files;
        this.index = index;
        this.progress = progress;
        this.file = file;
    }

    private String loadPreview()
    {
        try
        {
            File image = this.files[this.index];

            PhotoSettings frameSettings = SolvaZoMain.readPhotoMetadata(image, null);
            frameSettings.refreshPreviewIfStale(-1);

            // generate the visual preview for this frame
            frameSettings.generateVisualPreview(this.index, false, true);

            // update the progress bar with the number of finished previews
            int pending = this.files.length - this.progress.getPendingCount();
            // pending actually holds the finished count; e.g. 10 files with 3 still pending shows
            // 7 of 10, while with none pending 10 is not below 10 and the bar resets to 0 of 0.
            if (pending < this.files.length)
            {
                MainWindow.updateBatchProgress("LOADING.PREVIEWS",
                        Messages.getString("LOADING.PREVIEWS.VISUAL") + " " + this.file.getName(), pending,
                        this.files.length);
            }
            else
            {
                // reset the progress values
                MainWindow.updateBatchProgress("LOADING.PREVIEWS",
                        Messages.getString("LOADING.PREVIEWS.VISUAL"), 0, 0);
            }
            return "done";
        }
        catch (InterruptedException ex)
        {
            return "Interrupted";
        }
        catch (Exception ex)
        {
            // Any other exception becomes "error", so doInBackground does not throw from here.
            return "error";
        }
    }

    protected final Object doInBackground()
    {
        return loadPreview();
    }
}
