package solvazo;
import java.awt.BorderLayout;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import pelnera.PelneRa;
import app.droplist.DropList;
import garnodex.GarnodexTool;
import garnodex.ImageLoader;
import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI.FileTreeNode;
import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;
import org.apache.log4j.Logger;
import app.ui2.KeyframePanel;
import app.ui2.WorkflowState;
import renderers.DateCellRenderer;
import renderers.NameCellRenderer;
import app.io.ExifResult;
import app.io.MovingAverage;
import app.io.MultiValueProperties;
import app.io.NamedWorker;
import util.TaskQueue;
import widgets.Button;
import widgets.FrameTable;
import widgets.ToggleButton;

public class MainWindow extends JFrame implements ContainerListener, KeyListener {
	public static final Logger logger = SolvaZoMain.log;
    
	public static TaskQueue taskQueue = new TaskQueue();
	public static final int THUMB_SIZE = FontScale.getInstance().scaleInt(130);

	/*
	 *	MAIN MENU ACTIONS
	 */
	public IconResources iconSet = new IconResources();
	public ActionSet actions = new ActionSet(iconSet);

	public PhotoSequence photoList;

	/*
	 *	UI COMPONENTS
	 */
	private JPanel centerPanel	= new JPanel();
	private JPanel bottomPanel;
	private JPanel buttonPanel2;
	private JTabbedPane tabbedPane;
	private JPanel footerPanel;
	private JPanel contentPanel2	= new JPanel();
	
	JToggleButton curvesAllToggle;
	JToggleButton logToggle;
	
	JDialog perspectiveDialog;
	
	JComboBox choiceBox;
	JToggleButton batchToggle;
	ToggleButton buttonB;
	private static JPanel greenPanel;
	public JSlider slider;
	String folderPath;
	FrameTable photoTable;
	JSplitPane splitPane;

	PhotoTableModel tableModel;
	DateCellRenderer dateRenderer;
	private NameCellRenderer formatterA;
	JDirectoryChooser dirChooser;
	public ToggleButton runButton;
	public Button stopButton;
	public Button listener;
	JLabel batchInitAction;
	public KeyframePanel autoToggleControl;
	JPanel buttonPanel;
	private JPanel extraPanelAlt;
	boolean flagA;
	private boolean flagB;
	private boolean loading;
	public DropList lightroomDropZone1;
	public DropList confirmDialog;
	public DropList frameControl;
	public DropList flipControl;
	
	/*
	 *	INTERNAL
	 */

	public ImageLoader imageLoader;
	public GarnodexTool detailsPanel;
	boolean dirty2;
	private ToggleButton cropToggle;
	private Button formatterC;

	private long headerClickTime;
	private long lastRemaining;
	private MovingAverage refreshTask;

	public static void playFinishedSound() {
		File clip = null;
		// inside .jar
		String resource = "/solvazo/resources/bell.wav";
		URL u= MainWindow.class.getResource(resource);
		// Inside a jar the resource has no plain file path, so it is copied to a temp file that is
		// deleted on JVM exit. Outside a jar the resource URL's file path is used directly.
		if (u.toString().startsWith("jar:")) {
			try {
				InputStream in = MainWindow.class.getResourceAsStream(resource);
				clip = File.createTempFile(new Date().getTime()+"",".wav");
				OutputStream out = new FileOutputStream(clip);
				// Copy the bits from instream to outstream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();
				out.close();
				in.close();
				clip.deleteOnExit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			clip = new File(u.getFile());
		}
		try {
			ExifResult.playSound(clip);
		} catch (Exception e) {
			logger.debug("Could not play sound for finished task.",e);
		}
	}
	
	public final void setAutoplay(boolean selected) {
		cropToggle.setSelected(selected);
	}
	
	public final Button getLockBox() {
		return formatterC;
	}

	public final boolean isPaused() {
		return flagB;
	}

	public final void setBusy(boolean b) {
		loading = b;
	}
	
	public final void updateProgress() {
		// This pass runs only when a sequence is loaded, the flagged mode is on, nothing is dirty,
		// paused or loading, and no worker or queued task is active. It never competes with
		// running work.
		if (photoList==null||photoList.size()==0) return;
		if (!flagA||dirty2||flagB||loading) return; 
		if (isWorkerRunning()) return;
		if (taskQueue.hasPendingWork()) return;

		// check all images
		int num = 0;
		boolean allSeen = true;
		for (int i=0; i<photoList.size(); i++) {
			PhotoSettings f = photoList.getPhoto(i);
			f.refreshPreviewIfStale(i);
			if (f.isVisualPending()) {
				num++;
			}
			// Generation is requested only for photos that have neither a preview nor one in
			// progress. This keeps each photo from being scheduled twice.
			if (!f.hasVisualPreview() && !f.isVisualPending()) {
				try {
					f.generateVisualPreview(i, f.hasRatingOf(4),false);
				} catch (InterruptedException e) {
					// An interrupt ends the scan early. Photos after this index are not counted,
					// so num and allSeen reflect only the photos already visited.
					break;
				} catch (Exception ex) {
					// could not generate the visual preview
					logger.debug("Error loading visual preview for "+f.getFolderPath());
				}
				SwingUtilities.invokeLater(new FrameUpdateTask(this));
			}
			if (!f.hasVisualPreview()) allSeen = false;
			if (photoTable.isRowSelected(i)) {
				f.hasVisualPreview();
			}
		}
		
		String etstring = "";
		photoTable.getSelectedRowCount();
		if (num>0) {
			long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
			
			// The first pass with pending previews starts the timing window. Later, each pass that
			// sees exactly one fewer pending preview restarts the clock and lowers lastRemaining
			// by one.
			if (headerClickTime==0) {
				headerClickTime = currentTimeMillis;
				lastRemaining = num;
			} else if (lastRemaining-num==1) {
				headerClickTime = currentTimeMillis;
				lastRemaining--;
			}
			long msPerUnit;
			// A per-item time is only computed once more than four previews have finished since
			// the window began. Below that it stays 0 and no estimate is shown, which avoids noisy
			// early figures.
			if (lastRemaining-num>4) {
				msPerUnit = (currentTimeMillis-headerClickTime)/(lastRemaining-num);
			}
			else {
				msPerUnit = 0;
			}
			if (msPerUnit>0) {
				refreshTask.add(new BigDecimal(msPerUnit));
				
				// The moving average smooths successive per-item times. For example, an average of
				// 2500 ms with 12 pending gives 2500*12/1000 = 30 seconds remaining.
				long tmp = (long) refreshTask.getAverage();
				long secRemaining = (tmp*num)/1000L;
				if (tmp>0&&secRemaining>=0&&num>0) {
					etstring = formatRemaining(secRemaining);
				}
			}
		}
		// The timing state is reset when nothing is pending or the pending count grows past the
		// baseline, for example after new previews were queued. The next estimate then starts
		// fresh.
		if (num==0||num>lastRemaining) {
			refreshTask.clear();
			lastRemaining = 0;
			headerClickTime = 0;
		}
		if (photoList.size()>0)
			batchInitAction.setText(num>0?"- "+((100)-(num*100)/photoList.size())+"% "+Messages.getString("GENERATING.REMAINING")+": "+num +" "+ etstring:"");
		
		// The visual-garnodex toggle can only stay selected while every photo has a visual
		// preview.
		if (!allSeen && autoToggleControl.getGarnodexVisualToggle().isSelected()) {
			autoToggleControl.getGarnodexVisualToggle().setSelected(false);
		}
		listener.setIcon(allSeen ? iconSet.saveVisPreviewVideoSIcon : iconSet.savePreviewVideoSIcon);
		listener.repaint();
		actions.garnodexVisualAction.setEnabled(allSeen);

		PhotoSequence.getTagLookup().setPreviewState(allSeen?1:0);
		refreshFolderNode();
	}

	private static String formatRemaining(long secRemaining) {
		return "[T-"+(secRemaining/60*60>0?com.drew.imaging.iw8hKvpp.WM40FSOz((int)secRemaining/60/60)+":":"")+com.drew.imaging.iw8hKvpp.WM40FSOz((int)(secRemaining/60)%60)+":"+com.drew.imaging.iw8hKvpp.WM40FSOz((int)(secRemaining)%60)+"]";
	}

	public final boolean isWorkerRunning() {
		return pendingTask2!=null&&!pendingTask2.isCancelled()&&!pendingTask2.isDone();
	}
	public NamedWorker pendingTask2;
	
	/*
	 *	STATIC CONTROL
	 */
	public static boolean busy;
	public static Thread backgroundThread = null;
	public static Thread thread2;
	
	public final void refreshFolderNode() {
		File dir = new File(folderPath);
		LazyMutableTreeNode node = ((WindowsDirectoryChooserUI) dirChooser.getUI()).findNode(dir);
		if (!(node instanceof FileTreeNode)) return;
		FileTreeNode ftn = (FileTreeNode) node;
		// findNode may return a nearby node. The refresh happens only when the node's path matches
		// folderPath exactly.
		if (!((File) ftn.getUserObject()).getPath().equals(folderPath)) {
			return;
		}
		ftn.refresh();
		ftn.setState(new WorkflowState(PhotoSequence.getTagLookup()));
	}
	
	public static MultiValueProperties loadSequenceProperties(File dir) {
		// Reads <dir>/.lrt/lrtsequence.properties. A missing or unreadable file yields an empty
		// property set rather than an exception.
		File file = new File(dir.getPath()+File.separator+".lrt"+File.separator+"lrtsequence.properties");
		MultiValueProperties prop = new MultiValueProperties();
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			// load a properties file
			prop.load(is);
		} catch (FileNotFoundException e) {
			logger.debug("Could not load sequence properties: "+file.getPath());
		} catch (IOException e) {
			logger.debug("Could not load sequence properties: "+file.getPath());
		} finally {
			try {
				if (is!=null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return prop;
	}
	
	public final void setControlsEnabled(boolean b) {
		CommandAction.setAllEnabled(b);
		// These two actions depend on the photo data, not on b, so they can stay enabled when
		// everything else is disabled.
		actions.holyGrailAction.setEnabled(photoList.anyFlag2Or3() && photoList.allHaveBytes());
		actions.selectByCriteriaAction.setEnabled(b);
		actions.removeGarnodexAction.setEnabled(photoList.anyNonZeroFirst());
		batchToggle.setEnabled(b);
		choiceBox.setEnabled(b);
		buttonB.setEnabled(b);
		slider.setEnabled(b);
		lightroomDropZone1.setEnabled(b);
		confirmDialog.setEnabled(b);
		frameControl.setEnabled(b);
		flipControl.setEnabled(b);
		listener.setEnabled(b);
		// Disabling turns off the run button, but enabling leaves it untouched. Its enabled state
		// is otherwise driven by stopLoading and the worker lifecycle.
		if (!b) {
			runButton.setEnabled(b);
		}
		logToggle.setEnabled(b);
	}

	public final void updateControlsState() {
		setControlsEnabled(photoList!=null && photoList.size()>0);
	}

	public final void stopLoading() {
		if (isWorkerRunning()) {
			pendingTask2.cancel(true);
		}
		runButton.setEnabled(true);
		runButton.setSelected(false);
		stopButton.setEnabled(false);
		refreshSelection();
	}

	public final void updateTitle() {
		String t = "SolvaZo "+(SolvaZoMain.demoMode?SolvaZoMain.majorVersion:SolvaZoMain.version);

		t += SolvaZoMain.license.hasOwner()?" "+new PelneRa(new long[]{-2003864010381383082l,4961699354060278702l}).toString():"";
		t += new PelneRa(new long[]{4756119176812312022l,6950157693210478584l,2136210304658092623l,-1712461925947243757l,-7871043024182829876l,-6701283260114618752l,-7170504300774250694l}).toString();
		
		String of = "", os = "";
		
		if (SolvaZoMain.license.isValid()) {
			os = SolvaZoMain.license.hasOwner()?SolvaZoMain.license.getOwnerName()+" - ":"";
			of = SolvaZoMain.license.getOwnerEmail()+", "+os+com.drew.imaging.iw8hKvpp.hLCg6Go7(SolvaZoMain.license.getExpiry());
			t += (of)+" "+new PelneRa(new long[]{-6037018951449380328l,4982437339809967652l}).toString();
		} else {
			t += new PelneRa(new long[]{-4260935830315792849l,-1779386393404707131l,272912280428131893l}).toString();
		}
		setTitle(t);
	}

	public final void updateTabStyles(JTabbedPane pTabbedPane) {
		// Tabs 1 and 4 switch the preview off. Tab 2 switches it on only when every photo has a
		// curve.
		if (pTabbedPane.getTabCount()<=1) return;
		if ((pTabbedPane.getSelectedIndex()==1||pTabbedPane.getSelectedIndex()==4)&&flagA) {
			setPreviewEnabled(false);
		}
		if (pTabbedPane.getSelectedIndex()==2&&photoList.allHaveCurve()&&!flagA) {
			setPreviewEnabled(true);
		}
		for(int tab = 0; tab < pTabbedPane.getTabCount(); tab ++){
			String prefix = "<html><p style=\"color:#606060\">";

			if(tab == pTabbedPane.getSelectedIndex()){
				prefix = "<html><p style=\"color:#909090;font-weight:bold;\">";
			}
			JLabel jLab = (JLabel) pTabbedPane.getTabComponentAt(tab);
			String s = pTabbedPane.getTitleAt(tab);
			// The title's HTML prefix is stripped up to the first ';">' and replaced with the grey
			// style, bold for the selected tab.
			jLab.setText(prefix+s.substring(s.indexOf(";\">")+1));
		}
		pTabbedPane.doLayout();
	}

	final void moveDownFast(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		// Starts one row after the lead selection and stops at the next photo with rating 4, or at
		// the last row. With extend, the selection runs from the original lead to the found row.
		if (origIdx<photoList.size()) selectedRow++;
		for (int i=selectedRow; i<photoList.size(); i++) {
			if (photoList.getPhoto(i).hasRatingOf(4)||i==photoList.size()-1) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}
	
	final void moveUpFast(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		// Mirror of moveDownFast: steps one row up and stops at the previous rating-4 photo, or at
		// row 0.
		if (origIdx>0) selectedRow--;
		for (int i=selectedRow; i>=0; i--) {
			if (photoList.getPhoto(i).hasRatingOf(4)||i==0) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}
	
	final void moveDownAlt(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		if (origIdx<photoList.size()) selectedRow++;
		for (int i=selectedRow; i<photoList.size(); i++) {
			// Same as moveDownFast, but it stops at photos whose camera profile starts with ">>".
			if (photoList.getPhoto(i).getCameraProfile().startsWith(">>")||i==photoList.size()-1) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}
	
	final void moveUpAlt(boolean extend) {
		int selectedRow = photoTable.getSelectionModel().getLeadSelectionIndex();
		int origIdx = selectedRow;
		if (origIdx>0) selectedRow--;
		for (int i=selectedRow; i>=0; i--) {
			// Same as moveUpFast, but it stops at photos whose camera profile starts with ">>".
			if (photoList.getPhoto(i).getCameraProfile().startsWith(">>")||i==0) {
				photoTable.getSelectionModel().setSelectionInterval(!extend?i:origIdx, i);
				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, i));
				return;
			}
		}
	}

	/**
	 * Docking moves the panels out of the floating dialog back into the main window. refreshView
	 * does the reverse. A Swing component has one parent, so each add also removes it from its old
	 * container.
	 */
	public final void dockPanels() {
		extraPanelAlt.add(buttonPanel,BorderLayout.NORTH);
		buttonPanel2.add(bottomPanel);
		buttonPanel2.add(footerPanel);
		perspectiveDialog.setVisible(false);
		SwingUtilities.invokeLater(new DockPanelsRunnable(this));
		centerPanel.add(greenPanel,BorderLayout.CENTER);
	}

	public final void refreshView() {
		splitPane.getDividerLocation();
		
		perspectiveDialog.getContentPane().add(buttonPanel,BorderLayout.CENTER);
		perspectiveDialog.getContentPane().add(bottomPanel,BorderLayout.NORTH);
		perspectiveDialog.setVisible(true);
		
		contentPanel2.add(greenPanel,BorderLayout.CENTER);
		SwingUtilities.invokeLater(new LayoutRefreshRunnable(this));
	}

	public final void reloadFolder(boolean doRecalc) {
		refreshViews(!doRecalc,doRecalc);
	}

	/**
	 * doCurves restores per-photo keyframe curves from "ReferenceBox" lines, whose first ';' field
	 * is the photo index. Indices past the list end are skipped.
	 */
	public final void refreshViews(boolean doCurves, boolean doRecalc) {
		if (doCurves) {
			String[] curveLines = PhotoSequence.getProperties().getValues("ReferenceBox");
			for (int i=0; i<curveLines.length; i++) {
				int index = Integer.parseInt(curveLines[i].split(";")[0]);
				if (index<photoList.size()&&curveLines.length>i) {
					photoList.getPhoto(index).setAdjustments(new KeyframeCurve(curveLines[i], true));
				}
			}
		}

		PhotoSequence photoList2 = photoList;
		// Interpolation for the four value channels needs at least two photos to have keyframes to
		// span.
		if (photoList2.size()>=2) for (int i=0; i<4; i++) photoList2.interpolateValues(i);
		
		if (doRecalc) {
			// The order of the garnodex task and the image recalc depends on flagA.
			if (flagA) {
				detailsPanel.startGarnodexTask();
				imageLoader.scheduleRecalc();
			} else {
				imageLoader.scheduleRecalc();
				detailsPanel.startGarnodexTask();
			}
		}

		// The contrast task starts when every photo has rawMeanValue. Failing that, it starts only
		// if every photo has outputHeight. A null photo blocks both.
		if (doRecalc) {
			PhotoSequence photoList = this.photoList;
			boolean hasHisto = true;
			for (int i=0; i<photoList.size(); i++) {
				if (photoList.getPhoto(i)==null||photoList.getPhoto(i).rawMeanValue==null) {
					hasHisto = false;
					break;
				}
			}
			if (!hasHisto) {
				PhotoSequence photoList3 = this.photoList;
				boolean hasHisto2 = true;
				for (int i=0; i<photoList3.size(); i++) {
					if (photoList3.getPhoto(i)==null||photoList3.getPhoto(i).outputHeight==null) {
						hasHisto2 = false;
						break;
					}
				}
				if (hasHisto2) {
					startContrastTask();
				}
			} else {
				startContrastTask();
			}
		}

		tableModel.refreshColumn(1);
	}

	public final JToggleButton getRecordButton() {
		return logToggle;
	}

	public final int getCount() {
		return tabbedPane.getSelectedIndex();
	}

	public final void selectTab(int tab) {
		selectTabIfAllowed(tab,false);
	}

	private void selectTabIfAllowed(int tab, boolean force) {
		// Tab changes are ignored while a manual workflow is set (not -1), unless forced.
		if (SolvaZoMain.manualWorkflow==-1||force) tabbedPane.setSelectedIndex(tab);
	}

	/**
	 * Tabs 2 and 3 count as editing tabs.
	 */
	public final boolean isEditTab() {
		return ((tabbedPane.getSelectedIndex()==2)||(tabbedPane.getSelectedIndex()==3));
	}

	public static void init() {
	}

}
