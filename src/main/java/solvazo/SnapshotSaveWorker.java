/*
 * Saves a snapshot of the photo sequence in a background worker. It creates the target directory,
 * writes the sequence properties and serializes every photo's XMP into its own .xmp file there.
 * done() clears the SAVESNAP progress and sets the count label to the number of snapshot files now
 * listed.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.drew.imaging.iw8hKvpp;

import app.io.NamedWorker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

final class SnapshotSaveWorker extends NamedWorker {

	private File targetDir;

	private SnapshotManager owner;

	SnapshotSaveWorker(SnapshotManager owner, String title, File targetDir) {
		super(title, false);
		this.owner = owner;
		this.targetDir = targetDir;
	}

	private String saveSnapshots() {
		SnapshotManager owner = this.owner;
		File targetDir = this.targetDir;
		PhotoSequence photoList = owner.window.photoList;
		File baseDir = targetDir.getParentFile();
		// Only the direct parent is created when missing, before the target directory itself.
		if (!baseDir.exists()) {
			baseDir.mkdir();
		}
		targetDir.mkdir();

		SolvaZoMain.writeSequenceProperties(targetDir);

		int ok = 0;
		for (int i = 0; i < photoList.size(); i++) {
			// The maximum is size minus one so that the last photo reaches full progress: with 5
			// photos, i runs from 0 to 4 against a maximum of 4.
			MainWindow.updateMainProgress("SAVESNAP", Messages.getString("SNAPSHOT.SAVING"), i, photoList.size() - 1);
			PhotoSettings photo = photoList.getPhoto(i);
			try {
				photo.saveToXmp(SolvaZoMain.getMetadataColumnNames(), false);
			} catch (XMPException e1) {
				// A failed store is only logged; the photo's current XMP object is still written
				// below.
				SnapshotManager.log.error("Could not save XMP properties", e1);
			}
			XMPMeta xmpData = photo.getXmpMeta();
			File metaFile = null;
			metaFile = new File(targetDir.getAbsolutePath() + File.separator + iw8hKvpp.WM40FSOz(new File(photo.getFileName())) + ".xmp");
			OutputStream s = null;
			try {
				s = new FileOutputStream(metaFile);
				XMPMetaFactory.serialize(xmpData, s);
				// Counts only the files serialized without an exception; the debug line reports
				// this against the total.
				ok++;
			} catch (XMPException e) {
				SnapshotManager.log.error("Couldn't write xmp.", e);
			} catch (IOException e) {
				SnapshotManager.log.error("Couldn't write xmp.", e);
			} finally {
				if (s != null) {
					try {
						s.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		}

		SnapshotManager.log.debug("Successfully saved a snapshot for " + ok + " files (out of " + photoList.size() + ")");
		return "done.";
	}

	@Override
	protected final void done() {
		this.owner.window.updateMainProgress("SAVESNAP", "", 0, 0);
		int n = 0;
		File[] files = SnapshotManager.listSnapshotFiles();
		// A null listing counts as zero snapshots.
		if (files != null)
			n = files.length;
		this.owner.window.setCountLabel(n);
	}

	@Override
	protected final Object doInBackground() {
		return saveSnapshots();
	}

}
