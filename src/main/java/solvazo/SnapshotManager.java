/*
 * Creates, lists, loads and deletes snapshots kept under the working directory's .lrt/snapshots
 * folder. Dialogs run on the calling thread. The actual work goes to a worker that is stored as
 * window.currentTask and added to MainWindow.taskQueue. Creating a snapshot needs all changes
 * saved first; with unsaved changes, it only offers to queue a save.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMetaFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import app.io.HtmlDialogs;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import app.ui.FileListDialog;

public final class SnapshotManager {

	MainWindow window;
	
	SolvaZoMain app;
	
	public static Logger log = SolvaZoMain.log;
		
	FileListDialog manageDialog;

	public SnapshotManager(SolvaZoMain app, MainWindow window) {
		super();
		this.window = window;
		this.app = app;
	}
		
	public final void createSnapshot() {		
		PhotoSequence photoList = window.photoList;
		if (photoList == null || photoList.size()==0) {
			HtmlDialogs.showHtmlTitledMessage(window, Messages.getString("PLEASE.LOAD.A.FOLDER.WITH.IMAGES.FIRST"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		File snapshotDir = new File(SolvaZoMain.getWorkingDir()+File.separator+".lrt"+File.separator+"snapshots");
		if (!snapshotDir.exists()) {
			// mkdir creates only the snapshots level, so .lrt must already exist; otherwise the
			// error is logged and creation stops.
			if (!snapshotDir.mkdir()) { log.error("Could not create snapshot dir!"); return; }
		}
		if (photoList.anyUnsavedChanges()) {
			// Index 0 is the first option, YES, which queues a SAVE PhotoApplyTask; no snapshot is
			// created on this path.
			if (HtmlDialogs.showHtmlOptions(window, "<html><p>"+Messages.getString("YOU.WILL.HAVE.TO.SAVE.BEFORE.CREATING.A.SNAPSHOT")+"</p><br /><p><strong>"+Messages.getString("DO.YOU.WANT.TO.SAVE.NOW")+"</strong></p></html>", Messages.getString("UNSAVED.DATA"), JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) == 0) {
				window.currentTask = new PhotoApplyTask(this, "SAVE", photoList);
				MainWindow.taskQueue.queue.add(window.currentTask);
			}
		} else {
		    saveSnapshotAs(); 
		}
	}
	
	final void saveSnapshotAs() {
		Calendar cal = Calendar.getInstance();
		// The default name is year-month-day_hourminute. Calendar's zero-based month is raised by
		// one, so index 2 becomes 3, and each part after the year is passed through WM40FSOz.
		String timestamp = cal.get(Calendar.YEAR)+"-"+com.drew.imaging.iw8hKvpp.WM40FSOz(cal.get(Calendar.MONTH)+1)+"-"+com.drew.imaging.iw8hKvpp.WM40FSOz(cal.get(Calendar.DATE))+"_"
				+com.drew.imaging.iw8hKvpp.WM40FSOz(cal.get(Calendar.HOUR_OF_DAY))+com.drew.imaging.iw8hKvpp.WM40FSOz(cal.get(Calendar.MINUTE));
		String newSnapName;
		File newSnapshot;

		// Repeats until the name is not taken; cancelling returns null and leaves without queueing
		// anything.
		do { 
		  if((newSnapName = (String)JOptionPane.showInputDialog(
				  window, "<html>"+Messages.getString("NAME.FOR.NEW.SNAPSHOT")+"</html>", Messages.getString("SNAPSHOT.SAVE"), JOptionPane.INFORMATION_MESSAGE, null, null, timestamp)
		   ) == null) return;
		  newSnapshot = new File(SolvaZoMain.getWorkingDir()+File.separator+".lrt"+File.separator+"snapshots"+File.separator+newSnapName);
		  if (newSnapshot.exists()) HtmlDialogs.showHtmlMessage(window, Messages.getString("SNAPSHOT.ALREADY.EXISTS"));
		} while (newSnapshot.exists());
		
		window.currentTask = new SnapshotSaveWorker(this, "SAVESNAP", newSnapshot);
		MainWindow.taskQueue.queue.add(window.currentTask);
	}	

	public static File[] listSnapshotFiles() {
		if (SolvaZoMain.getWorkingDir() == null) return null;
		File snapDir = new File(SolvaZoMain.getWorkingDir()+File.separator+".lrt"+File.separator+"snapshots");
		
		// Returns null, not an empty array, when there is no working directory or no snapshots
		// folder; only entries accepted by DirectoryFilter are listed.
		return snapDir.isDirectory() ? snapDir.listFiles(new DirectoryFilter()) : null;
	}

	public final void manageSnapshots() {
		File[] names;
		// Only null stops here, so an existing but empty snapshots folder still opens the dialog.
		if ((names = listSnapshotFiles()) == null) {
			HtmlDialogs.showHtmlTitledMessage(window, Messages.getString("SNAPSHOTS.NONE.AVAILABLE"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		manageDialog = new FileListDialog(this.window, Messages.getString("SNAPSHOT.MANAGE"), names, this);
		// The dialog is modal, so setVisible blocks until it closes, and getFile then gives the
		// chosen snapshot or null.
		manageDialog.setLocationRelativeTo(window); manageDialog.setModal(true); manageDialog.setVisible(true);		
		File selectedSnapshot = manageDialog.getFile();
		if (selectedSnapshot != null) {
			window.currentTask = new SnapshotLoadWorker(this, "LOADSNAP", selectedSnapshot);
			MainWindow.taskQueue.queue.add(window.currentTask);
		}		
	}

	public final void deleteSnapshot(File fileName) {
		// Only YES at index 0 queues the delete worker, which does the removal.
		if (HtmlDialogs.showHtmlOptions(window,  
				"<html><p>"+Messages.getString("DO.YOU.REALLY.WANT.TO.DELETE.THIS.SNAPSHOT")+"</p>", 
				Messages.getString("SNAPSHOT.DELETE"), JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, new String[] {Messages.getString("YES"), Messages.getString("NO")}, Messages.getString("NO")) == 0) {
			log.debug("Deleting "+fileName.getAbsolutePath());
			window.currentTask = new DeleteSnapshotWorker(this, "DELSNAP", fileName);
			MainWindow.taskQueue.queue.add(window.currentTask);
		}
	}

	// Reads every photo's XMP sidecar back from the given snapshot folder.
	static void loadSnapshot(SnapshotManager manager, File snapshotDir) {
		manager.window.getTableModel().fireTableDataChanged();
		for (int i = 0; i < manager.window.photoList.size(); i++) {
			PhotoSettings entry = manager.window.photoList.getPhoto(i);
			MainWindow.updateMainProgress("LOADSNAP", Messages.getString("SNAPSHOT.LOADING"), i, manager.window.photoList.size());
			// Each photo's XMP is looked up as <snapshot>/<WM40FSOz of its raw file>.xmp.
			String xmpPath = snapshotDir.getAbsolutePath() + File.separator + com.drew.imaging.iw8hKvpp.WM40FSOz(entry.getRawFile()) + ".xmp";
			File xmpFile = new File(xmpPath);
			try {
				// A missing file has length 0, and opening it throws an IOException; that photo is
				// logged and skipped while the loop continues.
				byte[] buffer = new byte[(int) xmpFile.length()];
				BufferedInputStream stream;
				(stream = new BufferedInputStream(new FileInputStream(xmpFile))).read(buffer);
				stream.close();
				entry.setXmpMeta(XMPMetaFactory.parseFromBuffer(buffer));
				entry.forceReloadFromXmp();
				manager.window.getTableModel().fireTableRowsUpdated(i, i);
				manager.window.refreshSelection();
			} catch (IOException e) {
				log.error("Error loading XMP", e);
			} catch (XMPException e) {
				log.error("Error parsing XMP", e);
			}
		}
		// These refreshes run after all photos, even when some files failed.
		manager.window.refreshFolderNode();
		MainWindow.init();
		manager.window.undockPanels();
	}
	
}
