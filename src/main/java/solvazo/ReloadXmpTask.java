/*
 * Rereads the metadata of every photo in the list on a background thread, reloads the folder, and
 * recomputes histograms for photos whose adjustment curve changed in the reread. The comparison
 * uses curve copies taken per index before the reread, so both loops rely on the same photo order.
 * done() then queues column layout, EXIF loading, metadata fixing and preview loading.
 */
package solvazo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;

import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

final class ReloadXmpTask extends NamedWorker
{
	final MainWindow owner;

	ReloadXmpTask(MainWindow owner, String localizedType)
	{
		super(localizedType, true);
		this.owner = owner;
	}

	private String reloadXmpData()
	{
		try
		{
			MainWindow.updateMainProgress("RELOADXMP", "", 0, 0);
			// Each slot keeps a copy of the photo's curve from before the reread, so the second loop
			// can tell which curves the reread changed.
			KeyframeCurve[] cachedGarnodexData = new KeyframeCurve[this.owner.photoList.size()];

			// Only the first loop checks for interruption; the garnodex pass after it always runs
			// to the end.
			for (int i = 0; (i < this.owner.photoList.size()) && !Thread.currentThread().isInterrupted(); i++)
			{

				File file;
				PhotoSettings photo = this.owner.photoList.getPhoto(i);

				// The if guards only this assignment; the braced block below is not part of it and
				// rereads metadata for every photo.
				if (photo.getAdjustments() != null)
					cachedGarnodexData[i] = new KeyframeCurve(photo.getAdjustments().getX1(), photo.getAdjustments().getY1(),
							photo.getAdjustments().getX2(), photo.getAdjustments().getY2(), photo.hasRating());
				{
					file = photo.getRawFile();
					this.owner.app.readPhotoMetadata(file, photo);
				}
				
				MainWindow.updateMainProgress("RELOADXMP", Messages.getString("RELOADING.XMP"), i,
						this.owner.photoList.size());

				((PhotoTableModel) this.owner.photoTable.getModel()).fireTableRowsUpdated(i, i);
				this.owner.refreshSelection();
			}

			this.owner.reloadFolder(false);

			for (int i = 0; i < this.owner.photoList.size(); i++)
			{

				PhotoSettings photo = this.owner.photoList.getPhoto(i);
				MainWindow.updateMainProgress("RELOADXMP", Messages.getString("RECALCULATING.GARNODEX"), i,
						this.owner.photoList.size());

				if ((photo != null) && (photo.getAdjustments() != null) && (cachedGarnodexData[i] != null) &&
						!photo.getAdjustments().sameAs(cachedGarnodexData[i])) {
					// The cast selects the BufferedImage overload for the null argument; the call
					// is made for its effect, and its result is unused.
					this.owner.photoList.getPhoto(i).getHistogram((BufferedImage) null);
				}

			}

			PhotoSequence.placeholder();
			this.owner.migrateExternalExposureCompensation();
		}
		catch (Throwable e)
		{
			// Any error, including an Error, is logged here, so the worker still returns normally
			// and done() starts its follow-up tasks.
			MainWindow.logger.error("Error loading directory.", e);
		}
		return "done.";
	}

	@Override
	protected final Object doInBackground()
	{
		return reloadXmpData();
	}

	@Override
	protected final void done()
	{
		MainWindow.updateMainProgress("RELOADXMP", "", 0, 0);
		SwingUtilities.invokeLater(new TableColumnLayoutTask(this.owner));

		// currentTask is set before the worker is queued, so the owner refers to it from the
		// moment it can run.
		this.owner.currentTask = new ExifLoadWorker(this, "LOADINGEXIF");
		MainWindow.taskQueue.queue.add(this.owner.currentTask);
		this.owner.startFixMetaTask();
		this.owner.startLoadingPreviews(false);
		MainWindow.init();

		this.owner.syncCompensationSlider();
	}
}
