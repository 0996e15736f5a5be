/*
 * Saves one photo's settings for one pass of a multi-pass auto-refine run, in a background worker.
 * doInBackground stores the settings into the photo's XMP object, writes it as a sidecar into the
 * open folder, clears the photo's force-save flag and brings its visual preview up to date, then
 * returns a status string. done() repaints that table row and updates the shared AUTO.REFINE
 * progress bar from the scheduler's pending count.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;

import app.io.NamedWorker;
import app.io.TaskScheduler;
import app.xmp.XmpFileHelper;
import java.io.File;
import solvazo.photo.PhotoSettings;

final class AutoRefinePassWorker extends NamedWorker {

	private PhotoSettings photo;
	private int index;
	private TaskScheduler counter;
	private int passIndex;
	private int totalPasses;
	private MainWindow owner;


	AutoRefinePassWorker(MainWindow window, String title, PhotoSettings photo, int i, TaskScheduler c, int passIndex, int totalPasses) {
		super(title, true);
		this.owner = window;
		this.photo = photo;
		this.index = i;
		this.counter = c;
		this.passIndex = passIndex;
		this.totalPasses = totalPasses;
	}

	private String saveAndRefine() {
		// When the photo has no XMP object yet, it is reset to defaults so there is one to fill
		// and write.
		XMPMeta xmpData = photo.getXmpMeta();
		if (xmpData == null) {
			photo.resetXmpToDefault();
			xmpData = photo.getXmpMeta();
		}
		try {
			photo.saveToXmp(SolvaZoMain.getInstance().getMetadataColumnNames(), true);
		} catch (XMPException e) {			 
			e.printStackTrace();
			// Without the stored values the sidecar is not written, and the photo stays unsaved.
			return "error";
		}
		// The sidecar goes into the open folder.
		File sidecar= new File(owner.getFolderPath() + File.separator + photo.getSidecarFileName());
		XmpFileHelper.writeXmp(sidecar, xmpData);		
		photo.setForceSave(false);
		try {
			// A full preview is generated for this row index only when refreshPreviewIfStale
			// reports false.
			if (!photo.refreshPreviewIfStale(index)) {
				photo.generateVisualPreview(index, false,true);
			}
		} catch (InterruptedException ie) {
			return "Interrupted";
		} catch (Exception e) {
			// Other preview failures are only logged, and the result is still "done" because the
			// sidecar has already been written.
			MainWindow.logger.error("Error creating VP in first instance.");
		}
		
		return "done";
	}
	
	@Override
	public final void done() {

		this.owner.getTableModel().fireTableRowsUpdated(index, index);
		this.owner.refreshSelection();		
		// Progress is derived from the scheduler: with 10 photos and 3 tasks pending this is 7,
		// shown as "Pass 2/3" when passIndex is 1 of 3 passes; once nothing is pending it equals
		// the list size and the bar is cleared.
		int currentIndex = owner.photoList.size() - counter.getPendingCount();
		
		if (currentIndex < owner.photoList.size()) {
			MainWindow.updateMainProgress("AUTO.REFINE", "Auto refining garnodex - Pass " + (passIndex + 1) + "/" + totalPasses, currentIndex, owner.photoList.size());
		} else {
			MainWindow.updateMainProgress("AUTO.REFINE", "", 0, 0);
		}
	}

    @Override
	protected final Object doInBackground() {
		return this.saveAndRefine();
	}


}
