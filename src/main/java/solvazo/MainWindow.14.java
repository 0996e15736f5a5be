package solvazo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import folders.FolderView;
import solvazo.photo.PhotoFrame;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PreviewPanel;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import org.apache.log4j.Logger;
import solvazo.BatchProcessor;
import swingext.BackgroundTask;
import swingext.TaskQueue;
import app.io.TaskScheduler;
import app.indicators.TaskbarProgress;
import widgets.Button;
import widgets.FrameTable;
import widgets.Options;

public class MainWindow extends JFrame implements ContainerListener, KeyListener {

	public static final Logger logger = SolvaZoMain.log;

	/*
	 * Application contexts
	 */
	public SolvaZoMain app;
	public PhotoSequence photoList;
	public Session session;
	FrameTable photoTable;
	PreviewPanel detailView;
	public IconResources iconSet = new IconResources();
	public ActionSet actions = new ActionSet(iconSet);
	static public int defaultCacheSize = FontScale.getInstance().scaleInt(250 + sizeOffset);
	static public boolean busy = false;

	/*
	 * GUI elements
	 */

	public static final int THUMB_SIZE = FontScale.getInstance().scaleInt(130);
	private JTextField pathField;
	public JSlider slider;
	private Options createSnapshotButton;
	BatchProcessor batchProcessor;
	String currentDirectoryPath;

	JDialog popoutDialog;
	Button stopButton;
	Button secondaryButton;
	public Button runButton;
	JLabel bit64Label;

	JDirectoryChooser dirChooser;
	public FolderView folderView1;
	public FolderView folderView2;
	public FolderView folderView3;
	public FolderView folderView4;

	public final void showMessage(String html, String title) {
		showMessageOnEdt(html, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public final void showMessageOnEdt(String html, String title, int type) {
		Runnable runnable = new HtmlPanelTask(this, title, html, type);
		try {
			// Run directly when already on the EDT, otherwise wait for it to run there
			if (!SwingUtilities.isEventDispatchThread()) {
				// invokeAndWait blocks the caller until the dialog has run on the EDT.
				// Interruption or a failure inside the dialog is swallowed, and the caller simply
				// carries on.
				SwingUtilities.invokeAndWait(runnable);
			} else {
				runnable.run();
			}
		} catch (InterruptedException e) {
			// ignored
		} catch (InvocationTargetException e) {
			// ignored
		}
	}

	public final void openLink(String url)
	{
		// If no desktop is available, or the browser fails to start, the URL is shown as a link in
		// an error dialog so the user can open it by hand.
		if( Desktop.isDesktopSupported() )
			try {
				Desktop.getDesktop().browse(URI.create(url));
			}
			catch (IOException e) {
				app.io.HtmlDialogs.showHtmlTitledMessage(this,	"<html>"+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER")+"<br>"
						+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER2")+" <a style=\"color:#C0FF6A;\" href=\""+url+"\">"+url+"</a>"
						+ "</html>",Messages.getString("ERROR"),JOptionPane.ERROR_MESSAGE);
				logger.error("Couldn't open link: "+url, e);
			}
		else {
			app.io.HtmlDialogs.showHtmlTitledMessage(this,	"<html>"+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER")+"<br>"
					+Messages.getString("COULDNT.LAUNCH.YOUR.BROWSER2")+" <a style=\"color:#C0FF6A;\" href=\""+url+"\">"+url+"</a>"
					+ "</html>",Messages.getString("ERROR"),JOptionPane.ERROR_MESSAGE);
		}
	}

	public static TaskbarProgress getOptions() {
		return errorReporter;
	}

	/**
	 * Recursively attach this window as key listener to the component and all components contained in it.
	 * Containers also get this window as container listener, so children added later are attached too.
	 */
	private void attachListeners(Component c) {
		// Removing before adding keeps this window registered at most once, even when a component
		// is visited again through componentAdded.
		c.removeKeyListener(this);
		c.addKeyListener(this);
		if (c instanceof Container) {
			Container parent = (Container) c;
			// Containers also get this window as container listener, so children added later
			// receive the key listener through componentAdded.
			parent.removeContainerListener(this);
			parent.addContainerListener(this);

			Component[] children = parent.getComponents();
			for (int i = 0; i < children.length; i++) {
				attachListeners(children[i]);
			}
		}
	}

	/**
	 * Recursively remove key listeners
	 */
	private void detachListeners(Component c) {
		c.removeKeyListener(this);
		if (c instanceof Container) {
			Container parent = (Container) c;
			parent.removeContainerListener(this);

			Component[] children = parent.getComponents();
			for (int i = 0; i < children.length; i++) {
				detachListeners(children[i]);
			}
		}
	}

	// Container listener methods, keep the key shortcuts working on all sub components

	/* (non-Javadoc)
	 * @see java.awt.event.ContainerListener#componentAdded(java.awt.event.ContainerEvent)
	 */
	@Override
	public void componentAdded(ContainerEvent ce) {
		attachListeners(ce.getChild());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ContainerListener#componentRemoved(java.awt.event.ContainerEvent)
	 */
	@Override
	public void componentRemoved(ContainerEvent ce) {
		detachListeners(ce.getChild());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent event) {

		int kk = event.getKeyCode();

		// Checked first, so Ctrl+A always selects all instead of reaching the cursor or digit
		// handling below.
		if (kk == KeyEvent.VK_A && event.isControlDown()) {
			actions.selectAllAction.actionPerformed(null);
			event.consume();
			return;
		}

		if
		(kk==KeyEvent.VK_F5) {
			save(event.getModifiers());
			event.consume();
			return;
		}

		if
		(kk==KeyEvent.VK_F2) {
			renameWithExifDate();
			event.consume();
			return;
		}

		if
		(kk==KeyEvent.VK_SPACE) {
			if (runButton.isEnabled()) runButton.doClick();
			event.consume();
			return;
		}

		// Ctrl+Shift combinations must be tested before the plain Ctrl ones, or the plain Ctrl
		// branch would catch them first. The Alt+Shift checks below follow the same order.
		if (kk == KeyEvent.VK_DOWN && event.isControlDown() && event.isShiftDown())
		{
			moveDownFast(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isControlDown() && event.isShiftDown())
		{
			moveUpFast(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_DOWN && event.isControlDown())
		{
			moveDownFast(false);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isControlDown())
		{
			moveUpFast(false);
			event.consume();
			return;
		}



		if (kk == KeyEvent.VK_DOWN && event.isAltDown() && event.isShiftDown())
		{
			moveDownAlt(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isAltDown() && event.isShiftDown())
		{
			moveUpAlt(true);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_DOWN && event.isAltDown())
		{
			moveDownAlt(false);
			event.consume();
			return;
		}
		if (kk == KeyEvent.VK_UP && event.isAltDown())
		{
			moveUpAlt(false);
			event.consume();
			return;
		}




		// User pressed the HOME key? Select first photo.
		if (kk == KeyEvent.VK_HOME && event.isShiftDown()) {
			// Shift+Home extends the selection from the first row to the current lead row instead
			// of replacing it.
			int leadIndex = photoTable.getSelectionModel().getLeadSelectionIndex();
			photoTable.getSelectionModel().setSelectionInterval(0,leadIndex);
			// The scroll is queued with invokeLater, so it runs after the selection change has
			// been handled.
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,0));
			event.consume();
			return;
		} else if (kk ==KeyEvent.VK_HOME) {
			photoTable.getSelectionModel().setSelectionInterval(0,0);
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,0));
			event.consume();
			return;
		}

		if (kk == KeyEvent.VK_END && event.isShiftDown()) {
			int leadIndex = photoTable.getSelectionModel().getLeadSelectionIndex();
			// Shift+End selects from the lead row through the last row.
			photoTable.getSelectionModel().setSelectionInterval(leadIndex,photoTable.getModel().getRowCount()-1);
			int lastRow = photoTable.getModel().getRowCount()-1;
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,lastRow));
			event.consume();
			return;
		} else if (kk ==KeyEvent.VK_END) {
			photoTable.getSelectionModel().setSelectionInterval(photoTable.getModel().getRowCount()-1,photoTable.getModel().getRowCount()-1);
			int lastRow = photoTable.getModel().getRowCount()-1;
			SwingUtilities.invokeLater(new ScrollToRowRunnable(this,lastRow));
			event.consume();
			return;
		}

		//—— Cursor keys ——
		if (kk == KeyEvent.VK_DOWN || kk == KeyEvent.VK_RIGHT) {
			// The next row is worked out from the slider position, not the table selection, and it
			// is clamped to the last row.
			int row = slider.getValue()+1;
			if (row >= photoTable.getRowCount()) row=photoTable.getRowCount()-1;
			// Only move the selection when shift is not held
			if (!event.isShiftDown())
			{
				photoTable.getSelectionModel().setSelectionInterval(row,row);
				photoTable.scrollRectToVisible(photoTable.getCellRect(row, 0, true));
				event.consume();
			}
			return;

		} else if (kk==KeyEvent.VK_UP || kk ==KeyEvent.VK_LEFT) {
			int row = slider.getValue()-1;
			// Clamps at the first row, so Up on row 0 stays on row 0.
			if (row <0) row=0;
			// Only move the selection when shift is not held
			if (!event.isShiftDown())
			{
				photoTable.getSelectionModel().setSelectionInterval(row,row);
				photoTable.scrollRectToVisible(photoTable.getCellRect(row, 0, true));
				event.consume();
			}
			return;
		}

		else if (kk==KeyEvent.VK_1) {
			setMaxWidth(4);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_2) {
			setMaxWidth(2);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_3) {
			setMaxWidth(3);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_4) {
			setMaxWidth(4);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_5) {
			setMaxWidth(5);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_6) {
			setMaxWidth(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_7) {
			setMaxWidth(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_8) {
			setMaxWidth(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_9) {
			setMaxWidth(0);
			event.consume();
			return;
		} else if (kk==KeyEvent.VK_0) {
			setMaxWidth(0);
			event.consume();
			return;
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent arg0) {
		// No behavior
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent arg0) {
		// No behavior
	}

	/**
	 * Saves the current sequence state, shows the given folder and queues a task that loads it.
	 */
	public final void loadDirectory(File newFolder) {
		// The current sequence's properties are saved before it is cleared, otherwise they would
		// be lost.
		SolvaZoMain.saveSequenceProperties();
		SolvaZoMain.clearSequence();
		loading = false;
		dirChooser.setSelectedFile(newFolder);
		// Show the chosen folder in the folder views and the path field
		File selectedFile = dirChooser.getSelectedFile();
		folderView1.setFolder(selectedFile);
		folderView2.setFolder(selectedFile);
		folderView3.setFolder(selectedFile);
		folderView4.setFolder(selectedFile);
		String path = selectedFile == null ? "" : selectedFile.getPath();
		currentDirectoryPath = path;
		pathField.setText(path);
		currentTask = new DirectoryLoadWorker(this, "LOADDIR");
		// The actual loading happens in a queued background task, not on the calling thread.
		taskQueue.tasks.add(currentTask);
	}

	public static void clearCache() {
		cache.cancelAll();
	}

	/**
	 * Creates the preview popout dialog on first use, placed at the stored bounds if there are any.
	 */
	static void createPopoutDialog(MainWindow window) {
		// The dialog is created only once and reused on later calls.
		if (window.popoutDialog == null) {
			window.popoutDialog = new JDialog(window, Messages.getString("PREVIEW.POPOUT.TITLE"));
			window.popoutDialog.getContentPane().setLayout(new BorderLayout());
			window.popoutDialog.setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(725),
					FontScale.getInstance().scaleInt(400)));
			// A value of -1 on all four edges means no bounds were stored, so a default size is
			// used, centred on the detail view.
			if (SolvaZoMain.popoutLeft == -1 && SolvaZoMain.popoutTop == -1 && SolvaZoMain.popoutRight == -1
					&& SolvaZoMain.popoutBottom == -1) {
				window.popoutDialog.setSize(new Dimension(FontScale.getInstance().scaleInt(800), FontScale.getInstance().scaleInt(700)));
				window.popoutDialog.setLocationRelativeTo(window.detailView);
			} else {
				// The stored values are edges and are turned into width and height here. For
				// example, left 100 and right 900 give a width of 800.
				window.popoutDialog.setBounds(SolvaZoMain.popoutLeft, SolvaZoMain.popoutTop,
						SolvaZoMain.popoutRight - SolvaZoMain.popoutLeft,
						SolvaZoMain.popoutBottom - SolvaZoMain.popoutTop);
			}
			window.popoutDialog.addWindowListener(new PopoutWindowListener(window));
			// This hooks up the window's key shortcuts inside the popout as well.
			window.attachListeners(window.popoutDialog);
		}
	}

	/**
	 * Moves the stored preview of the source file into the .lrt/previews folder next to the target.
	 */
	static void movePreview(File source, File target) {
		File preview;
		// The preview is moved only if one exists under .lrt/previews beside the source. It keeps
		// the same file name in the target folder.
		if ((preview = new File(source.getParent() + File.separator + ".lrt" + File.separator + "previews" + File.separator
				+ com.drew.imaging.iw8hKvpp.WM40FSOz(source) + ".lrtpreview")).exists()) {
			File lrtDir;
			// The .lrt folder is created first, then previews inside it, because mkdir creates
			// only one level at a time.
			if (!(lrtDir = new File(target.getParent() + File.separator + ".lrt")).exists()) {
				lrtDir.mkdir();
			}
			File previewDir;
			if (!(previewDir = new File(target.getParent() + File.separator + ".lrt" + File.separator + "previews")).exists()) {
				previewDir.mkdir();
			}
			File movedPreview = new File(target.getParent() + File.separator + ".lrt" + File.separator + "previews"
					+ File.separator + com.drew.imaging.iw8hKvpp.WM40FSOz(source) + ".lrtpreview");
			// A failed move is only logged and does not stop the caller.
			if (!com.drew.imaging.iw8hKvpp.iw8hKvpp(preview, movedPreview)) {
				logger.error("Error moving preview " + preview.getPath() + " to " + movedPreview.getPath());
			}
		}
	}

	/**
	 * Moves the JPG that sits beside a non-JPG source file to the target folder, or to the target's folder.
	 */
	static void moveSidecarJpg(File source, File target) {
		File jpg;
		// Runs only for sources that are not JPG themselves and only when a JPG with the same base
		// name sits beside them.
		if (!com.drew.imaging.iw8hKvpp.DJPMOBhO(source.getName()).equalsIgnoreCase("jpg")
				&& (jpg = new File(source.getParent() + File.separator + com.drew.imaging.iw8hKvpp.WM40FSOz(source)
				+ ".jpg")).exists()) {
			File movedJpg;
			// The target may be a folder or a file. For a file, the JPG goes into that file's
			// folder.
			if (target.isDirectory()) {
				movedJpg = new File(target + File.separator + jpg.getName());
			} else {
				movedJpg = new File(target.getParent() + File.separator + jpg.getName());
			}
			com.drew.imaging.iw8hKvpp.iw8hKvpp(jpg, movedJpg);
		}
	}

	/**
	 * Derives how many steps to split the total into from the spread of the photo values. A
	 * sequence without values always gets exactly one step.
	 */
	static int computeStepCount(MainWindow window, int total) {
		if (!window.photoList.hasValues()) {
			return 1;
		}
		double[] cumulative = new double[window.photoList.size()];
		double offset = 0.0;
		double min = 100.0;
		double max = -100.0;
		double range;
		if (window.photoList.size() != 0 && window.photoList.getPhoto(0) != null) {
			if (!window.photoList.hasValues()) {
				range = 0.0;
			} else {
				// Running values, with the jump between neighbouring frames of kind 2 or 3 taken out
				cumulative[0] = window.photoList.getPhoto(0).getValue();
				for (int index = 1; index < window.photoList.size(); index++) {
					PhotoFrame current = window.photoList.getPhoto(index);
					PhotoFrame previous = window.photoList.getPhoto(index - 1);
					if (current.getValue() != null) {
						if ((current.getKind() == 3 || current.getKind() == 2) && (previous.getKind() == 2 || previous.getKind() == 3)) {
							offset += previous.getValue() - current.getValue();
						}
						cumulative[index] = offset + current.getValue();
						if (cumulative[index] < min) {
							min = cumulative[index];
						}
						if (cumulative[index] > max) {
							max = cumulative[index];
						}
					}
				}
				range = Math.abs(max - min);
			}
		} else {
			range = 0.0;
		}
		int steps;
		// Worked example: a range of 0.5 over 100 photos gives 0.5 / 0.1 * (1 + 1000 / 100 / 10) =
		// 5 * 2 = 10 steps. The step count is then raised to at least total / 250, so total 1000
		// means at least 4.
		if ((steps = (int) (range / 0.10000000149011612 * (1.0F + 1000.0F / window.photoList.size() / 10.0F))) < total / 250) {
			steps = total / 250;
		}
		// Caps the steps so each of them covers about 50 or more of the total. With total 1000 and
		// 30 steps, 1000 / 31 = 32 is under 50, so steps becomes 1000 / 50 = 20.
		if (steps > 1 && total / (steps + 1) < 50) {
			steps = total / 50;
		}
		// Integer division can leave zero when total is under 250 or range is tiny, so at least
		// one step is returned.
		if (steps == 0) {
			steps = 1;
		}
		// A flagged sequence always gets at least two steps.
		if (window.photoList.isFlagged() && steps < 2) {
			steps = 2;
		}
		return steps;
	}


	public static TaskQueue taskQueue = new TaskQueue();
	public static TaskScheduler cache = new TaskScheduler();

	public static int pendingCount = 0;

	public BackgroundTask pendingTask2;
	public BackgroundTask currentTask;



	public static boolean enabled = true;

	public static Thread mainThread = null;


	private boolean loading;

	private static TaskbarProgress errorReporter;



}
