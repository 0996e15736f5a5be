/*
 * Acts as a filter while a folder is listed: it records subfolders in the shared results vector,
 * adds accepted image files to the dialog's pendingFiles, and reports progress for every entry it
 * sees.
 */
package app.dialogs;

import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

import solvazo.MainWindow;
import solvazo.Messages;

final class ImageFileFilter implements FileFilter {
	private ImportDialog mainWindow;
	private Integer totalCount;
	private Vector results;
	private boolean skipJpeg;
	ImageFileFilter(ImportDialog d, Integer totalCount, Vector results, boolean skipJpeg){
		this.mainWindow = d;
		this.totalCount = totalCount;
		this.results = results;
		this.skipJpeg = skipJpeg;
	};
	
	@Override
    public final boolean accept(File testFile) {
		// reject everything once the thread was interrupted
		if(Thread.currentThread().isInterrupted()){
			return false;
		};
		// Progress is one past the dialog bar's current value, out of totalCount, labelled with
		// the parent folder's name.
		MainWindow.updateImportProgress(
				"CHECKING",
				Messages.getString("CHECKING.FOLDERS")+" ("+testFile.getParentFile().getName()+")",
				this.mainWindow.getProgressBar().getValue()+1,
				this.totalCount
				);
		String fname = testFile.getName().toLowerCase();
		String ext = com.drew.imaging.iw8hKvpp.DJPMOBhO(testFile.getName());
		if(testFile.isDirectory()){
			// Subfolders other than ones named .lrt (any case) are recorded, but no folder is ever
			// accepted itself.
			if(!fname.equals(".lrt")){this.results.add(testFile);};
			return false;
		} else {
			// Files pass unless the extension is xmp or dsc, or jpg or jpeg while skipJpeg is set;
			// for example photo.jpg with skipJpeg true is rejected.
			boolean result = !ext.equals("xmp") && !ext.equals("dsc");
			if(skipJpeg && (ext.equals("jpg") || ext.equals("jpeg"))){result=false;};
			if(result){
				mainWindow.pendingFiles.add(testFile);
			};
			return result;
		}
	}
}
