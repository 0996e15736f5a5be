package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import app.dialogs.ImportDialog;
import headers.HeaderRenderer;
import app.indicators.TaskbarProgress;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import solvazo.photo.PreviewPanel;
import org.apache.log4j.Logger;
import app.ui2.GarnodexPanel;
import app.ui2.KeyframePanel;
import app.ui2.ToolButton;
import app.ui2.TransitionDialog;
import tasks.BackgroundTask;
import app.io.HtmlDialogs;
import tasks.TaskQueue;
import app.io.TimedEntry;
import app.io.WorkerPool;
import visual.VisualPreviewTask;
import widgets.Button;
import widgets.FrameTable;
import widgets.Options;
import app.xmp.XmpFileHelper;

public class MainWindow extends JFrame implements ContainerListener, KeyListener { 
	public static final Logger logger = SolvaZoMain.log;				// the logger for the application
	public BackgroundTask currentTask;												// the currently running task	
	
	public BackgroundTask pendingTask;
	public BackgroundTask pendingTask2;
	public static TaskQueue taskQueue = new TaskQueue();	
	
	public static TaskQueue fileStatsB = new TaskQueue();
	public static TaskQueue exportProgressTasks = new TaskQueue();
	
	public static int defaultCacheSize = FontScale.getInstance().scaleInt(250+MainWindow.sizeOffset);
	public PhotoSequence photoList;										// the ordered sequence of photos
	public BatchProcessor frameState;
	public static JProgressBar progressBar;
	private static JProgressBar progressBar2;
	public static Thread mainThread = null;
	public static Thread workerThread = null;
	static JButton mainCancelButton;
	private static JButton actionButton;
	JToggleButton logToggle;
	private static JPanel greenPanel;
	private static JPanel cancelPanel;
	JPanel memoryBox;	
	public JSlider slider;
	FrameTable photoTable;
	PhotoTableModel tableModel;
	PreviewPanel detailView;
	private PhotoSettings clipboardPhoto;
	public ToolButton exposureSlider;
	public ToolButton curveSlider;
	public VisualPreviewTask compensationCurve;
	public Button runButton;
	public Options stopButton;
	private JLabel statusLabel;
	private JLabel subStatusLabel;
	public KeyframePanel autoToggleControl;
	public GarnodexPanel basicTabPanel;
	
	
	static ImportDialog deleteHandler = null;
	private static final Hashtable cacheA = new Hashtable();			// per-thread progress entries of the main progress bar
	private static final Hashtable cacheB = new Hashtable();			// per-thread progress entries of the second progress bar
	private static final Hashtable cacheC = new Hashtable();			// per-thread progress entries of the export progress bar	
	boolean flagA;									// tells if the automatic preview should be updated
	boolean dirty2;										// tells if the preview drawing operation should be aborted
	boolean dirty;									// tells if the parameter selection in the table is locked	
	private static TaskbarProgress errorReporter;					// Windows taskbar progress indicator
	
	private TransitionDialog transitionDialog;

	/**
	 * Pastes the clipboard settings into the given rows. Without a clipboard photo an error dialog
	 * is shown and nothing changes; an empty row list does nothing.
	 */
	public final void pasteIntoPhotos(int[] pos, boolean complete) { 							
		if (this.clipboardPhoto == null) {
			String heading = Messages.getString("THE.CLIPBOARD.IS.EMPTY");
			String endMsg = Messages.getString("ERROR");
			int messageType = JOptionPane.ERROR_MESSAGE;
			HtmlDialogs.showHtmlTitledMessage(this, heading, endMsg, messageType);
			return;
		}
		if(pos.length>0) { 
			for(int i=0;i<pos.length;i++) {
				
				// redraw the cells
				PhotoSettings pd = photoList.getPhoto(pos[i]);
				if (!complete) {
					// Partial paste copies only the editable columns whose header checkbox is
					// ticked; the header column index is shifted by the fixed columns.
					for (int col = PhotoTableModel.readOnlyColumnCount; col < pd.getValues().length; col++) {
						if (((HeaderRenderer)photoTable.getTableHeader().getColumnModel().getColumn(col + PhotoTableModel.fixedColumnCount).getHeaderRenderer()).isChecked()) {
							pd.getValues()[col] = this.clipboardPhoto.getValueAt(col);
						}
					}
				} else {
					
					// copy data from the clipboard XMP buffer, keep the current read-only values
					// get values array that should not be overwritten
					Object[] temp = new Object[PhotoTableModel.readOnlyColumnCount];
					for(int b=0;b<PhotoTableModel.readOnlyColumnCount;b++) {
						temp[b] = pd.getValues()[b];
					}
					// keep the sidecar file name
					String sidecarPos = pd.getSidecarFileName();
					
					// Rating -- this should be master-only!
					String ratingMaster = null;
					try {
						
						if (pd.getXmpMeta()!=null)
							ratingMaster = pd.getXmpMeta().getPropertyString(XmpFileHelper.xmpNamespace, "Rating");
						
					} catch (XMPException e1) {
						logger.error(Messages.getString("COULD.NOT.BUFFER.XMP.DATA.FOR.PASTE"), e1);
					}
					int xmpRating2 = 0;
					// A missing rating becomes 0; a rating that is not an integer throws
					// NumberFormatException here.
					if (ratingMaster != null)
						xmpRating2 = Integer.parseInt(ratingMaster);
					
					// Cloned so that photos pasted into do not share a single XMP object with the
					// clipboard.
					pd.setXmpMeta((XMPMeta) this.clipboardPhoto.getXmpMeta().clone());
					pd.refreshFromXmp();
					pd.setSidecarFileName(sidecarPos);
					try {
						
						pd.getXmpMeta().setProperty(XmpFileHelper.xmpNamespace ,"Rating", xmpRating2);
						
					} catch (XMPException e) {
						logger.error(Messages.getString("COULD.NOT.WRITE.BACK.XMP.DATA.ON.PASTE"), e);
					}
					
					// finally, sync up the table and XMP data as expected:

					pd.setRating(xmpRating2);
					for(int j=0;j<PhotoTableModel.readOnlyColumnCount;j++) {
						pd.setValueAt(j, temp[j]);
						pd.setSavedValueAt(j, temp[j]);
						
						
						String ns = XmpFileHelper.crsNamespace;
						
						String fullName = SolvaZoMain.getMetadataColumnNames().elementAt(j).toString();
						String colName = fullName;
						// check for custom column
						String schema = XmpFileHelper.crsNamespace;
						// Columns named "exif:..." or "xmp...:..." are split at the first colon
						// into schema prefix and property name; the namespace is looked up from
						// the prefix. Any other column is written to the crs namespace.
						if(fullName.startsWith("exif:") || fullName.startsWith("xmp")) {
							int sep = fullName.indexOf(':');
							schema = fullName.substring(0,sep);
							colName = fullName.substring(sep+1, fullName.length());
							ns = PhotoSettings.xmpSchemaRegistry.getNamespaceURI(schema);
						}	
						if (pd.getValueAt(j) != null)
							try {
								pd.getXmpMeta().setProperty(ns, colName, pd.getValueAt(j).toString());
								
							} catch (XMPException e) {
								logger.error(Messages.getString("COULD.NOT.WRITE.BACK.XMP.DATA.ON.PASTE"), e);
							}
					}
				}
				tableModel.fireTableRowsUpdated(pos[i],pos[i]);			
			}
			refreshSelection();
			SwingUtilities.invokeLater(new TableColumnLayoutTask(this));
		}		
	}
	public final void refreshSelection() {
			if(!photoTable.getSelectionModel().getValueIsAdjusting()) {
				int sel;
				// While the slider is being dragged or a worker runs, the slider position decides
				// the shown photo instead of the table selection.
				if(!slider.getValueIsAdjusting() && !isWorkerRunning())
					sel = photoTable.getSelectionModel().getLeadSelectionIndex();
				else
					sel = slider.getValue();

				updateDetailView(sel);
			}
	}
	public final void updateDetailView(int sel) {
		// No lead selection (-1) shows the first photo.
		if(sel==-1)
			sel=0;
		if(photoList==null || photoList.size()==0)
			return;
		PhotoSequence small;
		int indices[] = photoTable.getSelectedRows();
		// Zero or one selected row shows only the photo at sel; an out-of-range sel falls back to
		// the whole sequence.
		if(indices.length<=1) {
			if(sel<photoList.size())
				small = photoList.copyRange(sel,sel);
			else
				small = photoList;
		}
		else
			small = photoList.copyIndices(indices);

		detailView.setSelection(small,sel);
	}
	public final void refreshCompensationControls() {

		if (photoList.size()==0)
			return;
			
		int[] pos = photoTable.getSelectedRows();
		if (pos == null)			// no files selected
			return;
		int from = 0;
		int to = photoList.size()-1;
			
        String name = (String) getSelectedPreset()[0];
            
			
		int index = PhotoSettings.indexOfProperty(name);
		// With several rows selected the range runs from the first to the last selected row;
		// otherwise it spans the whole sequence.
		if (pos.length > 1) {
			from = pos[0];
			to = pos[pos.length-1];
		}
		// set the inputs
		Double min1 = null;
		Double max1 = null;
		if (from >= 0 && to >= 0 && index >= 0) {
			Class cl = this.tableModel.getColumnClass(index+PhotoTableModel.fixedColumnCount);
			if (cl.equals(Double.class)) {
				min1 = (Double) photoList.getPhoto(from).getValueAt(index);
				max1 = (Double) photoList.getPhoto(to).getValueAt(index);
			} else if (cl.equals(Integer.class)) {
				min1 = new Double(((Integer) photoList.getPhoto(from).getValueAt(index)).floatValue());
				max1 = new Double(((Integer) photoList.getPhoto(to).getValueAt(index)).floatValue());
			}
		}
		
		if (this.transitionDialog != null) {
			
			// determine if min is larger than max
			if(min1!=null && max1!=null)
			this.transitionDialog.getTransitionPanel().getPreviewPanel().setFitToRange(min1.doubleValue() > max1.doubleValue());
			
			this.transitionDialog.getTransitionPanel().getPreviewPanel().repaint();
		}
	}	
	public static void updateMainProgress(String thread, String linearBar2, int totalTasks, int doneTasks) {
		updateProgress(taskQueue, cacheA, greenPanel, progressBar, mainCancelButton, thread, linearBar2, totalTasks, doneTasks);
	}
	public static void drawTile(String thread, String linearBar2, int status, int message) {
		updateProgress(fileStatsB, cacheB, cancelPanel, progressBar2, actionButton, thread, linearBar2, status, message);		
	}

	public static void advancePreviewProgress(String thread, String linearBar2) {
		updateProgress(fileStatsB, cacheB, cancelPanel, progressBar2, actionButton, thread, linearBar2, progressBar2.getValue()+1, progressBar2.getMaximum());
	}	
	public static void updateExportProgress(String thread, String message, int jj, int imageList) {
		updateProgress(exportProgressTasks, cacheC, deleteHandler.getProgressPanel(), deleteHandler.getProgressBar(), deleteHandler.getStopButton(), thread, message, jj, imageList);
	}
	public final void syncCompensationSlider() {

		if (this.photoList == null || photoList.size()<=0)
			return;
		photoList.getPhoto(0);
		
		if (basicTabPanel.getGarnodexState().getGarnodexToggle().isSelected()) { 
			basicTabPanel.getGarnodexState().getGarnodexToggle().setSelected(false);
		} 
		double scale = 0.125;
		PhotoSettings pdFirst = photoList.getPhoto(0);
		if (pdFirst != null)
			scale = pdFirst.getThumbnailScale();			
		int value = basicTabPanel.getGarnodexState().getEquidistantState().getValue();
		// The control value is the thumbnail scale times 80, with 0.125 as default when there is
		// no first photo. Example: 0.125 gives 10.
		if (value != (int) (scale * 80)) {
			basicTabPanel.getGarnodexState().getEquidistantState().setValue((int) (scale * 80));
		}
		
	}	
	private static void updateProgress(TaskQueue session, Hashtable cacheHandler, JComponent panel, JProgressBar bar, JButton action, String thread, String msg, int progress, int total) {
		if(panel == null) 
			return;
		long time = Calendar.getInstance().getTimeInMillis();
		TimedEntry entry = (TimedEntry) cacheHandler.get(thread);
		if ( entry == null) {
			entry = new TimedEntry(msg, time);
		} else {
			// Only positive gaps between two updates of the same thread go into the average, so
			// two calls within the same millisecond leave the estimate unchanged.
			long wait = time - entry.getTimestamp();
			if (wait > 0) {
				entry.getRecent().add(new BigDecimal(wait));
			}
			entry.setTimestamp(time);
			entry.setName(msg);
		}
		cacheHandler.put(thread, entry);
		
		long remainingEst = 0;
		long est = (long) entry.getRecent().getValue(); 
		// Remaining time in seconds: the averaged gap between updates (ms) times the steps left,
		// divided by 1000. Example: 400 ms per step with 30 of 100 steps left gives 400*70/1000 =
		// 28 s.
		remainingEst = est * (total-progress) / 1000;
		
		String timeRemoteFormat = "";
		
		if(est > 0 && (remainingEst >=  0) && (total>0))
			timeRemoteFormat = MainWindow.formatRemaining(remainingEst);

		// A total of zero ends this thread's entry, so it leaves the shared text; the panel is
		// hidden further down because total>0 is false.
		if (total == 0)
			cacheHandler.remove(thread);
		if (SolvaZoMain.isWindows && errorReporter != null) {
			errorReporter.setProgressState(TaskbarProgress.normalFlag);
			// With five steps or fewer the taskbar indicator is reset to zero instead of showing a
			// value.
			if (total > 5)
				errorReporter.setProgressValue(progress, total);
			else
				errorReporter.setProgressValue(0,0);
		}
		// The bar text joins the entries of every thread that reports to this bar; the brackets
		// from Arrays.toString are stripped when the text is set.
		String queueState = Arrays.toString(cacheHandler.values().toArray());
		String taskList = "";
		if(session != null)
			taskList = session.queue.size()>0 ? " (+" + session.queue.size() + ")" : "";
		// Swing components may only be changed on the event dispatch thread; calls from a worker
		// are handed over through invokeLater.
		if (SwingUtilities.isEventDispatchThread()) {
			panel.setVisible(total>0);
			bar.setString(queueState.substring(1, queueState.length()-1)+" "+timeRemoteFormat+" "+taskList );
			if (total != bar.getMaximum()) {
				bar.setMaximum(total);
			}
			bar.setValue(progress);
			if (action != null) {
				action.revalidate();
				action.repaint();
			}
			bar.revalidate();
			bar.repaint();
		} else {			
			SwingUtilities.invokeLater(new ProgressUpdateTask(panel, total, bar, queueState, timeRemoteFormat, taskList, progress, action));
		}
	}	
	public final void setLoaded(boolean property) {
		// cancel a pending previews task before queuing a new one
		if(pendingTask!=null)
			pendingTask.cancel(true);
		
		pendingTask = new PreviewLoadTask(this, "LOAD.PREVIEWS", false);
			
		// run it on the worker pool
		WorkerPool.getInstance().submit(pendingTask);

	}	
	public final void loadPreviews(boolean redraw, BackgroundTask task) {	
		int[] worklist = tableModel.getRowIndices();
		try {
			if (redraw) {
				try {
					SwingUtilities.invokeAndWait(new ClearSelectionTask(this));				
				}
				catch(InvocationTargetException invocationTargetException) {
						// A failure inside the clear-selection task is treated like an
						// interruption, so loading stops without an error being logged.
						throw new InterruptedException();
					}
			}
		
			Thread.sleep(200);
			// with many rows, first load a sample of every tenth part
			if (worklist.length > 50) {
				// Samples every tenth of the list before loading the rest. Example: 120 rows gives
				// a step of 12 and loads indices 0, 12, ... 96; the last row is then loaded on its
				// own. This only runs above 50 rows, so the step is never zero.
				for (int i = 0; i < worklist.length - worklist.length/10; i+=worklist.length/10) {
					PhotoSettings ps0 = photoList.getPhoto(worklist[i]);
					loadPreview(ps0, redraw);
					if (Thread.currentThread().isInterrupted() || task.isCancelled() == true){
						throw new InterruptedException();
					}
				}			
				loadPreview(photoList.getPhoto(worklist[worklist.length - 1]), redraw);
			}
			SwingUtilities.invokeLater(new RefreshTableRunnable(this));
			int[] shortLocal = tableModel.getRowIndices();
			
			Vector<PhotoSettings> worklistShort = new Vector<PhotoSettings>(shortLocal.length);
			for (int i = 0; i < shortLocal.length; i++) {
				if (shortLocal[i] < tableModel.getRowCount())
					worklistShort.add(photoList.getPhoto(shortLocal[i]));
			}
			// Loading stops as soon as the automatic preview is switched on; interruption or
			// cancellation ends it with an InterruptedException.
			while (worklistShort.size() > 0 && !this.flagA) {

				if (Thread.currentThread().isInterrupted() || task.isCancelled() == true)
					throw new InterruptedException();

				PhotoSettings files = (PhotoSettings) worklistShort.get(0);
				if(files.getRawFile().exists()) {
					loadPreview(files, redraw);
					SwingUtilities.invokeLater(new RefreshViewRunnable(this));
				}
				worklistShort.remove(0);
			}
			worklistShort.clear();
		}
		catch (InterruptedException exception) {
			MainWindow.logger.debug("interrupting loadPreviews...");
		}
		catch(Exception ee) {
			logger.error(ee);
		}
		finally {
			dirty2 = false;
			updateControlsState();
		}
	}
	private static void loadPreview(PhotoSettings ps, boolean redraw) throws InterruptedException {
		// Without redraw, photos that already have a main preview are skipped, so repeated runs
		// only load what is missing.
		if (!redraw && ps.hasMainPreview())
			return;				// image already loaded into memory
		Thread.yield();
		if (Thread.currentThread().isInterrupted()) {
			MainWindow.logger.debug("interrupting loadPreviews...");
			throw new InterruptedException();
		}
		if (!ps.hasMainPreview() || redraw) {
			int ww = SolvaZoMain.previewWidth;
			int hh = SolvaZoMain.previewHeight;
			ps.loadPreview(redraw);
		}
	}
	public final void setStatusText(String label) {
		this.statusLabel.setText(label);
	}
	public final void setSubStatusText(String label) {
		this.subStatusLabel.setText(label);
	}	
	public final void requestPreviewStop() {
		dirty2 = true;
	}	
	public final boolean isSelectionLocked() {
		return dirty;
	}	
	public final boolean isPreviewEnabled() {
		return flagA;
	}
	public final void setPreviewEnabled(boolean state) {
		if (this.logToggle.isSelected()!=state)
			this.logToggle.setSelected(state);
		if (!state && autoToggleControl.getGarnodexVisualToggle().isSelected())
			autoToggleControl.getGarnodexVisualToggle().setSelected(false);
		this.flagA = state;
		if (state && photoList.anySameMake())
			this.prepareSave(true);
	}
	public final void migrateOldHolyGrailCompensations() {
		// read old holy grail data
		if (photoList.anyFlag2Or3()) {
			MainWindow.logger.info("Migrating old holy grail compensations from the exposure curve to the new HG Lum Leveling curve.");			
			for (int ii=0; ii<photoList.size(); ii++) {
				PhotoSettings option = photoList.getPhoto(ii);
				// The old exposure value, divided by 4, moves to the leveling column and the
				// exposure is reset to 0.0.
				option.setValueAt(PhotoSettings.localExposure5Index, (Double) option.getValueAt(PhotoSettings.firstPropertyIndex)/4);
				option.setValueAt(PhotoSettings.firstPropertyIndex, 0.0d);
			}
		}
			
	}
	public final void migrateExternalExposureCompensation() {
		if (photoList.anyNonZeroAt(PhotoSettings.externalExposureIndex)) {
			// Runs only while no photo has a leveling value yet, so a second run does not
			// overwrite migrated data.
			if (!photoList.anyNonZeroAt(PhotoSettings.localExposure5Index)) {											
				String compatibility = "Migrating external exposure compensations...";
				currentTask = new ProgressMessageTask("MESSAGE", compatibility);
				taskQueue.queue.add(currentTask);
				MainWindow.logger.info("Migrating external exposure compensations...");
				for (int ii=0; ii<photoList.size(); ii++) {
					PhotoSettings option = photoList.getPhoto(ii);
					Double X = (Double) option.getValueAt(PhotoSettings.externalExposureIndex);
					if (X != null) {
						option.setValueAt(PhotoSettings.localExposure5Index, X/4);			
						// The exposure is cleared only when a quarter of it equals the migrated
						// value exactly.
						if ((Double)option.getValueAt(PhotoSettings.firstPropertyIndex)/4 == (Double)option.getValueAt(PhotoSettings.localExposure5Index)) {
							option.setValueAt(PhotoSettings.firstPropertyIndex, 0.0);
						}
					}
				}
			}
		}
			
	}	
	public final void computeTimeDeltas() {
		int num = photoList.size();
    	if (num == 0)			// empty dir
			return;
        
		// this computes the interval between the capture dates of consecutive photos.
    	SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	
    	String m = null;
    	String m1 = null; //max intervall diff
    	Date d0;
    	Date d1;
    	Date d2 = null;
    	if(num>1) {
	    	// The interval stored for photo i+1 is the seconds since photo i. From the second
	    	// interval on, it gets a ">> " prefix when it is more than 2 s away from the value
	    	// already stored for photo i or from the following interval.
	    	for(int i=0;i<num-1;i++) {
	    		try {
				    d1 = parser.parse(photoList.getPhoto(i+1).getCreateDate());
					d0 = parser.parse(photoList.getPhoto(i).getCreateDate());

					//maxinterval
					if(i+2<photoList.size()) {
						d2 = parser.parse(photoList.getPhoto(i+2).getCreateDate());
						m1 = "" + ((d2.getTime() - d1.getTime()) / 1000); 
					}	
					m = "" + ((d1.getTime() - d0.getTime()) / 1000); 
				}
				catch (ParseException e) {
					// A parse error on the first pair gives "n/a"; on later pairs the previous
					// interval text is kept.
					if (i==0)
						m = "n/a";
				}
				if (i>0) {
					// mark the interval with >> if it differs too much from the previous or the next one
					String expected = photoList.getPhoto(i).getCameraProfile();
					if (expected!=null && expected.startsWith(">> "))
						expected = expected.substring(3);
					int delta = 0;
					int camera = 0;
					int maxinterval = 0;
					try {
						delta = Integer.parseInt(m);
						camera = Integer.parseInt(expected);
						maxinterval = Integer.parseInt(m1);
					}
					catch(NumberFormatException ex) {
						m = "n/a";
					}
					if (Math.abs(delta-camera)>2||Math.abs(maxinterval-delta)>2) {
						m = ">> " + m;
					}
				}

				photoList.getPhoto(i+1).setCameraProfile(m);
	    	}
    	// The first photo has no predecessor, so its interval is always "n/a".
    	photoList.getPhoto(0).setCameraProfile("n/a");
    	}
    	
    	tableModel.refreshColumn(5);
	
				
	}
	/** initiates loading of Exif metadata from the list of photos */
	public final void startExifLoad() {
		currentTask = new LoadExifTask(this, "LOADINGEXIF");
		taskQueue.queue.add(currentTask);
	}	    
}
