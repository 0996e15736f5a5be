/*
 * Background worker that handles one photo of a batch. It makes sure the photo has XMP metadata,
 * saves it, writes the sidecar into the output directory and then refreshes or rebuilds the
 * photo's visual preview. When it finishes, done reports overall progress using the sequence size
 * minus the scheduler's pending count. The constructor stores the batch position, and that
 * position appears only in the progress label.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;

import java.io.File;

import app.io.NamedWorker;
import app.io.TaskScheduler;
import app.xmp.XmpFileHelper;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

/**
*
* Writes a photo's XMP data to the output directory and regenerates its visual preview.
*
*/
final class GarnodexWorker extends NamedWorker
{
	private int photoIndex;
	
	private PhotoSequence sequence;
	private PhotoSettings photo;
	
	private TaskScheduler progress;
	private int batchIndex;
	private int batchCount;
	
	private File outputDir;
		
	GarnodexWorker(String name, PhotoSettings photoFile, File outputDir, int photoIndex, PhotoSequence sequence, TaskScheduler progress, int batchIndex, int batchCount)
	{	super(name, true);
		this.photo=photoFile;
		this.outputDir=outputDir;
		this.photoIndex=photoIndex;
		this.sequence=sequence;
		this.progress=progress;
		this.batchIndex=batchIndex;
		this.batchCount=batchCount;
	}
    
    private String garnodex()
    {
			// When a photo has no XMP yet, it is reset to defaults first, so a meta object exists
			// to write.
			XMPMeta meta=photo.getXmpMeta();
			if (meta==null) 
			{ 	photo.resetXmpToDefault(); 
				meta=photo.getXmpMeta();
			}
    		
			// After a failed XMP save the sidecar is not written, and the photo stays unsaved.
			try
			{	photo.saveToXmp(SolvaZoMain.getMetadataColumnNames(), true);
			} catch (final XMPException xm)
		    { 	MainWindow.logger.error("Could not write XMP in batch for "+photo.getFileName());
		    	// On a save failure nothing is written, the force-save flag stays as it was, and
		    	// the preview is not touched.
		    	return "error";
		    }
			
			//write the changes to the output directory
			XmpFileHelper.writeXmp(new File(outputDir+File.separator+photo.getSidecarFileName()), meta);
			// Cleared only after the sidecar has been written.
			photo.setForceSave(false);
			try
			{	//regenerate visual preview
				// A full preview is generated only when the refresh attempt returns false.
				if (!photo.refreshPreviewIfStale(photoIndex)) photo.generateVisualPreview(photoIndex, false, true);
			} catch (final InterruptedException e) { return "Interrupted"; } catch (Exception e)  { MainWindow.logger.error("Error creating VP in first instance."); }
			return "done";
    }

	@Override
	public final void done()
	{
		// Example: with 10 photos and 3 still pending, progressSum is 7. Once nothing is pending,
		// the sum equals the size and no update is sent.
		final int progressSum=sequence.size()-progress.getPendingCount();
		// The label shows a one-based batch number. For example, batchIndex 0 of 3 reads "1/3".
		if (progressSum<sequence.size())  MainWindow.updateBatchProgress("BATCH.GARNODEX.MULTI", Messages.getString("GARNODEX.REFINING.STATUS")+" "+(batchIndex+1)+"/"+batchCount, progressSum, sequence.size());
	}
    
    @Override
    protected final Object doInBackground()
    {
        return garnodex();
    }
}
