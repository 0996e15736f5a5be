/*
 * Converts a folder's photo files to DNG in the background. Each file's XMP sidecar is first
 * rewritten from reinitialized metadata. An external converter then writes a temporary file whose
 * name ends in '~'. The original is deleted and the temp file renamed only when the converter
 * exits with zero and the temp file exists. Progress is reported under CONVERT.TO.DNG and is
 * cleared on interruption and at the end. When done runs, the folder is unblocked and the
 * directory chooser repainted.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;

import java.io.File;
import java.io.IOException;

import app.io.NamedWorker;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import app.xmp.XmpFileHelper;


final class DngConvertWorker extends NamedWorker {

	private File folder;
	private BatchProcessor owner;
	
	DngConvertWorker(BatchProcessor owner, String name, File folder) {
		super(name, true);
		this.owner = owner;
		this.folder = folder;
	}	
	
	@Override protected final void done() {
		owner.mainFrame.setDirectoryBlocked(folder, false);
		owner.mainFrame.getDirChooser().repaint();
	}
	
	@Override protected final Object doInBackground() {
		DngConvertWorker worker = this;
		BatchProcessor processor = owner;
		File folder = worker.folder;
		File[] files = folder.listFiles(MainWindow.photoFileFilter);
		PhotoSequence photoList = new PhotoSequence();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			MainWindow.updateBatchProgress("CONVERT.TO.DNG", Messages.getString("CONVERTING.TO.DNG") + "... " + file.getName(), i, files.length);
			// The check comes after the progress update, so an interrupt stops the run before the
			// next file is touched.
			if (Thread.currentThread().isInterrupted()) {MainWindow.updateBatchProgress("CONVERT.TO.DNG", "", 0, 0); break;}
			if (file.isFile()) {
				try {
					String full = file.getPath();
					try {
						MainWindow.logger.debug("Initializing: " + full);
						PhotoSettings entry;(entry = SolvaZoMain.readPhotoMetadata(file, null)).reinitialize();
						entry.saveToXmp(SolvaZoMain.getMetadataColumnNames(), true);
						XMPMeta xmp = entry.getXmpMeta();
						// The sidecar is written beside the photo under getSidecarFileName; a
						// failed write is only logged, and conversion still goes ahead.
						if (XmpFileHelper.writeXmp(new File(folder + File.separator + entry.getSidecarFileName()), xmp)) {
							MainWindow.logger.debug("Successfully saved file; " + files[i].getName());
						} else {
							MainWindow.logger.debug("Error saving file; " + files[i].getName());
						}
					} catch (XMPException ex) {
						MainWindow.logger.error("Could not initialize xmp.");
					} 
				
					MainWindow.logger.info("Converting to DNG: " + full);
					File dng = new File(file.getParent() + File.separator + com.drew.imaging.iw8hKvpp.WM40FSOz(file) + ".dng~");
					MainWindow.logger.debug("Using temp file: " + dng.getPath());
					// A temp file that is already present is removed so that the existence check
					// after conversion reflects only this run.
					if (dng.exists()) dng.delete();
					// -o gets only the temp file's bare name, while the source is passed by its
					// full path.
					Process converter = new ProcessBuilder(new String[] {SolvaZoMain.getDngConverterExecutable(), "-dng1.4", "-cr7.1", "-p1", "-fl", "-o", dng.getName(), full}).start();
					int result = 0;
					try {
						// If the wait is interrupted, the converter is stopped and the result is
						// treated as a failure, so the original is kept.
						result = converter.waitFor();
					} catch (InterruptedException e) {
						converter.destroy();
						result = -1;
						// Restoring the interrupt flag lets the interrupt check stop the loop
						// before the next file.
						Thread.currentThread().interrupt();
					}
					if (result == 0) {
						if (!dng.exists()) { 
							MainWindow.logger.debug("Temp-file not found " + dng.getPath());
							// continue also skips the preview reload for this file.
							continue;
						}						
						if (file.delete()) {
							MainWindow.logger.info("Original file deleted");
							// drop the trailing '~' of the temp file name
							File renamed = new File(dng.getPath().substring(0, dng.getPath().length()-1));
							if (!dng.renameTo(renamed)) {
								MainWindow.logger.info("Could not rename temp file");
							} else {
								file = renamed;
							}
						} else {
							MainWindow.logger.info("Could not delete original file");
						}
					} else {
						MainWindow.logger.error("Error converting to DNG, temporary (original) not deleted.");
					}
				} catch (IOException e) {
					MainWindow.logger.error("Error converting to DNG: " + file, e);
				}
				
				// On success, file is now the renamed DNG; otherwise it is still the original, and
				// its metadata is read again to load a preview.
				if (file.exists() && file.isFile()) {
					PhotoSettings s = SolvaZoMain.readPhotoMetadata(file, null);
					s.loadPreview(true);
				}
			}
		}
		MainWindow.updateBatchProgress("CONVERT.TO.DNG", "", 0, 0);
		return "done.";
	}
}
