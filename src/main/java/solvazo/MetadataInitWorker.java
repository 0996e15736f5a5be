/*
 * Reinitializes photo metadata in the background, reporting main progress under INITIALIZE. For
 * each photo the adjustment curve is copied first, so the histogram is recomputed only when
 * reinitialize changed it. Afterwards, EXIF data is loaded, exposure compensation is migrated and
 * the fix-meta task is started. A single error dialog reports any failure. done refreshes
 * controls, sorting, tag lookup and sequence properties.
 */
package solvazo;

import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.io.HtmlDialogs;
import app.io.NamedWorker;
import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSettings;


final class MetadataInitWorker extends NamedWorker {

	private MainWindow window;
	
	MetadataInitWorker(MainWindow owner, String name) {
		super(name, false);
		this.window = owner;
	}
	
	private final String loadMetadata() {		
		try {
			MainWindow.updateMainProgress("INITIALIZE", "", 0, 0);
			boolean failed = false;
			// With zero or one row selected, every row index of the table model is used; two or
			// more selected rows limit the run to those rows.
			int[] sel = window.photoTable.getSelectedRowCount()<=1 ? ((PhotoTableModel)window.photoTable.getModel()).getRowIndices() : window.photoTable.getSelectedRows();
			PhotoSettings entry;

			// The interrupt check in the loop condition ends the run between photos, and photos
			// already reinitialized keep their changes.
			for (int i = 0; i < sel.length && !Thread.currentThread().isInterrupted(); i++) {
				MainWindow.updateMainProgress("INITIALIZE", Messages.getString("INITIALIZING.METADATA"), i, sel.length);
				entry = window.photoList.getPhoto(sel[i]);
				// A copy of the curve is kept so a change made by reinitializing can be detected.
				KeyframeCurve original = new KeyframeCurve(entry.getAdjustments().getX1(), entry.getAdjustments().getY1(), entry.getAdjustments().getX2(), entry.getAdjustments().getY2(), entry.hasRating());				
				if (!entry.reinitialize()) failed = true;
				if (!original.sameAs(entry.getAdjustments())) {
					entry.getHistogram((BufferedImage)null);
				}
				((PhotoTableModel)window.photoTable.getModel()).fireTableRowsUpdated(sel[i], sel[i]);		
				window.refreshSelection();
			}
			MainWindow.updateMainProgress("INITIALIZE", "", 0, 0);
			
			window.loadExifData(window.photoList.copyIndices(sel));
			window.migrateExternalExposureCompensation();
			window.startFixMetaTask();
			if (failed) HtmlDialogs.showHtmlTitledMessage(window, Messages.getString("COULD.NOT.INITIALIZE.THE.METADATA"), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
		} catch (Throwable x) {
			MainWindow.logger.error("Couldn't initialize metadata.", x);
		} finally {
			// The column layout task is queued even when initialization threw, because it sits in
			// finally.
			SwingUtilities.invokeLater(new TableColumnLayoutTask(window));
			MainWindow.noOp();			
		}
		return "done.";
	}
	
	@Override protected final void done() {
		window.photoList.getPhoto(0).setRating(4);
		MainWindow.init();
		window.updateControlsState();
		window.setSortByFilename(window.buttonA.isSelected());
		window.actions.autoKfAction.setEnabled(true);
		window.photoList.getTagLookup().setInitialized();
		SolvaZoMain.saveSequenceProperties();
		window.refreshFolderNode();
	}
	
	@Override protected final Object doInBackground() {
		return this.loadMetadata();
	}
}
