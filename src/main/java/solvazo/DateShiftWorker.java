/*
 * Shifts DateTimeOriginal by running exiftool over photo files in batches, then reloads the EXIF
 * data, writes XMP and re-sorts the window. If at most one photo is selected, the whole sequence
 * is shifted instead. The photo list, the logger and the progress bar are shared with MainWindow.
 */
package solvazo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import app.io.NamedWorker;

/**
 * Background worker that shifts the original capture dates of the photos
 * using exiftool.
 * <p>
 * With more than one photo selected, only the selection is shifted, otherwise
 * the whole sequence.
 */
final class DateShiftWorker extends NamedWorker {
	private MainWindow frame;
	private String offset;
	private boolean overwrite;

	DateShiftWorker(MainWindow f, String title, String offset, boolean overwrite) {
		super(title, false);
		this.frame = f;
		this.offset = offset;
		this.overwrite = overwrite;
	}

	/**
	 * The offset's leading "-" becomes the operator; for example "-1:00" gives
	 * "-DateTimeOriginal-=1:00", and "1:00" gives "-DateTimeOriginal+=1:00".
	 */
	private String shiftDates() {
		String off = offset;
		String sign = "+";
		if (off.startsWith("-")) {
			sign = "-";
			off = off.substring(1);
		}

		MainWindow.logger.debug("Changing original dates by " + sign + off);

		Vector<File> rawFiles = new Vector<>();
		PhotoSequence active = SolvaZoMain.getSelectedSequence();
		// A selection of zero or one photos falls back to the full photo list.
		if (active.size() <= 1) {
			active = frame.photoList;
		}

		String exiftoolPath = SolvaZoMain.exifToolPath;
		Process p = null;
		for (int j = 0; j < active.size(); j++) {
			// Interruption is checked once per photo, so a cancel returns before the files
			// gathered since the last batch are sent, and nothing is reloaded or saved.
			if (Thread.currentThread().isInterrupted())
				return "Cancel";
			PhotoSettings ps = active.getPhoto(j);
			rawFiles.add(ps.getRawFile());

			// A batch is sent at j = 10, 20, … and at the last index. With 25 photos the calls
			// cover indices 0–10 (11 files), 11–20 (10 files) and 21–24 (4 files). A single photo
			// is sent at once, because j = 0 is also the last index.
			boolean flush = j > 0 && j % 10 == 0 || j == active.size() - 1;
			if (flush) {
				// exiftool is called once for every batch of about ten files
				Vector<String> params = new Vector<>();
				params.add(exiftoolPath);
				params.add("-DateTimeOriginal" + sign + "=" + off);
				if (overwrite) {
					params.add("-overwrite_original");
				}
				for (int i = 0; i < rawFiles.size(); i++) {
					params.add(rawFiles.get(i).getPath());
				}
				try {
					p = new ProcessBuilder(params).start();
					BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
					BufferedReader stdError = new BufferedReader(new InputStreamReader(p.getErrorStream()));
					String st;
					// Standard output is read to its end before standard error, and both are read
					// before waitFor.
					while ((st = stdInput.readLine()) != null) {
						MainWindow.logger.info(st);
					}
					while ((st = stdError.readLine()) != null) {
						MainWindow.logger.error(st);
					}
				} catch (IOException e) {
					MainWindow.logger.error("Error", e);
				}
				try {
					if (p != null) {
						// Waiting makes each exiftool call finish before the next batch starts. On
						// interruption the flag is restored, so the check at the top of the loop
						// returns "Cancel".
						p.waitFor();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// A fresh vector per batch keeps files from being sent twice.
				rawFiles = new Vector<>();
			}
			// drop the cached date of this photo
			ps.setCreateDate(null);

			MainWindow.updateMainProgress("DATE.SHIFT",
					Messages.getString("DATE.SHIFT.PROGRESS"), j, active.size());
		}

		// Zero values clear the progress display.
		MainWindow.updateMainProgress("DATE.SHIFT", "", 0, 0);

		// The EXIF data is reloaded only after every cached date has been dropped. The sort is
		// reapplied because the dates have changed.
		frame.loadExifData(active);
		SolvaZoMain.saveXmp(active);
		frame.reapplySort();

		return "done.";
	}

	protected final void done() {
		frame.setBusy(false);
	}

	protected final Object doInBackground() {
		return shiftDates();
	}
}
