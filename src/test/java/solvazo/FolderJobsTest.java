/*
 * Drives the program's main window from JUnit tests through the folder tree, its popup menu and
 * the file and snapshot actions, then checks the files on disk, the table rows and the sequence
 * properties that result. Each test builds folders of small JPEGs under the temporary root with
 * dir and photos, and gets a window from TestStart. The tree helpers build on each other: show
 * expands the tree to a folder, click presses the mouse on its row, and popup uses a right press
 * to open the menu and then clicks an item. An action that opens a dialog is started through
 * TestStart.later; the test then finds that dialog by its title and presses one of its buttons.
 * startLog instead runs the program in a separate process and reads its log.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/** Entry points, folder tree and popup, folder batch gate, files, snapshots. */
class FolderJobsTest {

	/**
	 * JUnit gives each test a fresh directory here. Every folder from dir and photos lives under
	 * it, so expected paths such as root/20210615_10_a are built from it.
	 */
	@TempDir
	File root;

	// entry points

	@Test
	void clickInFolderTreeLoadsFolder() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 2);
		File b = photos("b", 3);
		// A left press on a's row, the same as a user choosing the folder; loading finishes later,
		// so the next line polls for it.
		click(w.dirChooser, a, false);
		// a folder an earlier test left open may ask about its unsaved values
		TestStart.waitFor(() -> a.getPath().equals(w.folderPath) || unsavedPrompt() != null, "loading or prompt");
		// The prompt only appears when a folder left open by an earlier test has unsaved values;
		// "No" discards them so a can load.
		if (TestStart.onEdt(FolderJobsTest::unsavedPrompt) != null) {
			TestStart.click(TestStart.onEdt(FolderJobsTest::unsavedPrompt), "No");
		}
		TestStart.waitIdle(w);
		assertEquals(a.getPath(), w.folderPath);
		// photos("a", 2) made two images, so the table should have two rows.
		assertEquals(2, w.getTableModel().getRowCount());
		click(w.dirChooser, b, false);
		// the EXIF values read on loading a are not saved yet
		TestStart.click(TestStart.dialog("unsaved changes"), "No");
		TestStart.waitIdle(w);
		assertEquals(b.getPath(), w.folderPath);
		assertEquals(3, w.getTableModel().getRowCount());
		// The test expects the file name in the first column after the fixed ones; b's third row
		// is img2.jpg.
		assertEquals("img2.jpg", w.getTableModel().getValueAt(2, PhotoTableModel.fixedColumnCount));
	}

	@Test
	void startArgumentAndLastPathLoadTheirFolder() throws Exception {
		File a = photos("a", 1);
		File b = photos("b", 1);
		// The folder is passed as a start argument, and run1 is the working directory where the
		// log is written.
		assertTrue(startLog(dir("run1"), a.getPath()).contains("Loading directory: " + a.getPath()));
		File run2 = dir("run2");
		// With no argument, run2's user.props names b as the last path, so the second start is
		// expected to load b.
		Files.write(new File(run2, "user.props").toPath(), ("path=" + b.getPath() + "\n").getBytes());
		assertTrue(startLog(run2).contains("Loading directory: " + b.getPath()));
	}

	// folder tree and popup

	@Test
	void treeShowsImageCountAndStatusAndMarkFinishedTogglesIt() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 2);
		File b = photos("b", 1);
		new File(a, ".lrt").mkdir();
		// A minimal sequence file, so the tree has a status to show for a.
		Files.write(new File(a, ".lrt/lrtsequence.properties").toPath(), "Workflow.initialized=1\nWorkflow.keyframes=1\n".getBytes());
		show(w.dirChooser, a);
		// The renderer joins the name, the image count and seven status fields with '>'; a has two
		// images and is initialised.
		TestStart.waitFor(() -> nodeText(w, a).equals("a>2>1>0>0>0>0>0>0"), "count and status of a");
		// b has no sequence file, so each of its seven status fields shows -1.
		TestStart.waitFor(() -> nodeText(w, b).equals("b>1>-1>-1>-1>-1>-1>-1>-1"), "a folder never initialised to show empty columns");

		popup(w.dirChooser, a, "Mark as finished");
		// Marking a as finished turns the second-to-last status field from 0 to 1.
		TestStart.waitFor(() -> nodeText(w, a).equals("a>2>1>0>0>0>0>1>0"), "finished column");
		assertEquals("1", sequenceProperty(a, "Workflow.finished"));
		// The same item a second time clears the mark, which the file shows as 0.
		popup(w.dirChooser, a, "Mark as finished");
		TestStart.waitFor(() -> "0".equals(sequenceProperty(a, "Workflow.finished")), "unmarked");
	}

	@Test
	void popupRenamesFolderWithExifDatePrefix() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 2);
		popup(w.dirChooser, a, "Rename folder");
		JDialog d = TestStart.dialog("Please enter a name");
		JCheckBox prefix = TestStart.onEdt(() -> TestStart.find(d, JCheckBox.class, "Prefix the folder name with the date"));
		// Ticking the box puts the date from the images' EXIF data, joined by underscores, in
		// front of the old name.
		TestStart.onEdt(() -> { prefix.doClick(); return null; });
		assertEquals("20210615_10_a", TestStart.onEdt(() -> TestStart.find(d, JTextField.class, null).getText()));
		TestStart.click(d, "OK");
		TestStart.waitFor(() -> new File(root, "20210615_10_a/img1.jpg").exists(), "renamed folder");
		assertFalse(a.exists());
	}

	@Test
	void popupRefusesToRenameOrMoveOpenFolder() throws Exception {
		// Opening a makes it the current folder, which the popup must refuse to rename or move.
		MainWindow w = TestStart.open(photos("a", 1));
		File a = new File(root, "a");
		popup(w.dirChooser, a, "Rename folder");
		TestStart.click(TestStart.dialog(Messages.getString("RENAMING.CURRENT.FOLDER")), "OK");
		popup(w.dirChooser, a, "Move folder");
		TestStart.click(TestStart.dialog(Messages.getString("MOVING.CURRENT.FOLDER")), "OK");
		// Both refusals leave the folder where it was.
		assertTrue(a.isDirectory());
	}

	@Test
	void popupMovesFolderIntoChosenFolder() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 2);
		File target = dir("target");
		popup(w.dirChooser, a, "Move folder");
		JDialog d = TestStart.dialog("Move folder a");
		// The target is chosen in the dialog's own directory chooser, with the same left press the
		// main tree gets.
		click(TestStart.onEdt(() -> TestStart.find(d, JDirectoryChooser.class, null)), target, false);
		TestStart.click(d, Messages.getString("MOVE"));
		TestStart.waitIdle(w);
		assertTrue(new File(target, "a/img0.jpg").exists());
		assertTrue(new File(target, "a/img1.jpg").exists());
		assertFalse(a.exists());
		// After the move the blocked-directories map must no longer hold a's old path.
		assertFalse(w.getBlockedDirectories().containsKey(a.getPath()), "moved folder unblocked");
	}

	@Test
	void popupDeletesFolderAfterConfirmingItsContents() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 2);
		// The sub folder makes the confirmation count one folder and two files.
		new File(a, "sub").mkdir();
		File empty = dir("empty");
		popup(w.dirChooser, a, "Delete folder");
		JDialog d = TestStart.dialog("The folder is not empty.");
		assertTrue(TestStart.texts(d).contains("1 " + Messages.getString("FOLDERS") + " " + Messages.getString("AND") + " 2 " + Messages.getString("FILES")));
		TestStart.click(d, "Yes");
		TestStart.waitFor(() -> !a.exists(), "deleted folder");
		popup(w.dirChooser, empty, "Delete folder");
		// A folder with nothing in it is deleted straight away, with no dialog to answer.
		TestStart.waitFor(() -> !empty.exists(), "empty folder deleted without asking");
	}

	@Test
	void popupClearsSettingsAndSidecars() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 2);
		new File(a, ".lrt").mkdir();
		Files.write(new File(a, ".lrt/lrtsequence.properties").toPath(), "Workflow.initialized=1\n".getBytes());
		// An XMP sidecar next to img0, which Clear settings is expected to remove with the .lrt
		// folder.
		Files.write(new File(a, "img0.xmp").toPath(), "<x/>".getBytes());
		popup(w.dirChooser, a, "Clear settings");
		TestStart.click(TestStart.dialog(Messages.getString("CLEAR.LRT.SETTINGS.QUERY")), "Yes");
		TestStart.waitFor(() -> !new File(a, ".lrt").exists() && !new File(a, "img0.xmp").exists(), "settings cleared");
		// Only the settings go; the image itself stays.
		assertTrue(new File(a, "img0.jpg").exists());
		TestStart.waitFor(() -> nodeText(w, a).equals("a>2>-1>-1>-1>-1>-1>-1>-1"), "status gone from tree");
	}

	@Test
	void popupAssignsRenderFolder() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 1);
		File renders = dir("renders");
		// The render folder already holds LRT_a, the name the test expects for a's renders.
		new File(renders, "LRT_a").mkdir();
		popup(w.dirChooser, a, "Assign render folder");
		JDialog d = TestStart.dialog(Messages.getString("OUTPUT.PATH"));
		click(TestStart.onEdt(() -> TestStart.find(d, JDirectoryChooser.class, null)), renders, false);
		TestStart.click(d, "OK");
		// The sequence's Render.Path must point at renders/LRT_a.
		TestStart.waitFor(() -> new File(renders, "LRT_a").getPath().equals(sequenceProperty(a, "Render.Path")), "render path");
		// the export folder links back to its source
		Properties export = new Properties();
		TestStart.onEdt(() -> {
			try (FileInputStream in = new FileInputStream(new File(renders, "LRT_a/.lrt/.lrtexport"))) {
				export.load(in);
			}
			return null;
		});
		// The .lrtexport file in the render folder must name a as its source.
		assertEquals(a.getPath(), export.getProperty("originalPath"));
	}

	@Test
	void popupInfoAndRenderedVideosReportOnFolder() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 1);
		popup(w.dirChooser, a, "Info");
		JDialog d = TestStart.dialog("Directory Info");
		assertTrue(TestStart.texts(d).contains(a.getPath()));
		TestStart.click(d, "OK");
		popup(w.dirChooser, a, "Show rendered videos");
		TestStart.click(TestStart.dialog(Messages.getString("NO.LINKED.VIDEOS.FOUND")), "OK");
	}

	// folder batch gate

	@Test
	void folderBatchItemsAreRefusedWithoutLicence() throws Exception {
		MainWindow w = TestStart.window();
		File a = photos("a", 1);
		// Each of the five batch items is answered "No" at the commercial-version dialog.
		for (String item : new String[] {"Initialize folders", "Renew previews", "Generate visual previews", "Multi-pass deflicker", "Convert to DNG"}) {
			popup(w.dirChooser, a, item);
			TestStart.click(TestStart.dialog(Messages.getString("FEATURE.IN.COMMERCIAL.VERSION")), "No");
		}
		// Since every item was refused, a never gets a .lrt folder.
		assertFalse(new File(a, ".lrt").exists(), "nothing processed");
	}

	// files

	@Test
	void newFolderWithSelectedImages() throws Exception {
		MainWindow w = TestStart.open(photos("seq_01", 3));
		// Rows 0 and 1, both ends included.
		select(w, 0, 1);
		TestStart.later(() -> w.actions.newFolderWithImagesAction.actionPerformed(null));
		JDialog d = TestStart.dialog(Messages.getString("A.NEW.FOLDER.WILL.BE.CREATED"));
		// The suggested name is seq_01 with its number raised by one.
		assertEquals("seq_02", TestStart.onEdt(() -> TestStart.find(d, JTextField.class, null).getText()));
		// The flag is set up before OK, so it catches every table event the move raises.
		java.util.concurrent.atomic.AtomicBoolean offEdt = TestStart.tableEventsOffEdt(w);
		TestStart.click(d, "OK");
		TestStart.waitIdle(w);
		assertFalse(offEdt.get(), "the rows leave the table on the event thread");
		assertEquals(Arrays.asList("img0.jpg", "img1.jpg"), names(new File(root, "seq_02")));
		assertEquals(Arrays.asList("img2.jpg"), names(new File(root, "seq_01")));
		// Two of the three images went to seq_02, leaving one row.
		assertEquals(1, w.getTableModel().getRowCount());
	}

	@Test
	void renameWithDatePrefixesFileNames() throws Exception {
		MainWindow w = TestStart.open(photos("a", 2));
		TestStart.later(() -> w.actions.renameWithDateAction.actionPerformed(null));
		TestStart.click(TestStart.dialog(Messages.getString("RENAME.WITH.EXIF.PREFIX")), "Yes");
		TestStart.waitIdle(w);
		// img0's EXIF time 10:20:10 gives the prefix 2021-06-15_102010_; img1 at 10:20:20 gives
		// 102020.
		assertEquals(Arrays.asList("2021-06-15_102010_img0.jpg", "2021-06-15_102020_img1.jpg"), names(new File(root, "a")));
		assertEquals("2021-06-15_102010_img0.jpg", w.getTableModel().getValueAt(0, PhotoTableModel.fixedColumnCount));
	}

	@Test
	void moveSelectedImagesToChosenFolder() throws Exception {
		MainWindow w = TestStart.open(photos("a", 3));
		File target = dir("target");
		// Only row 1, so only img1.jpg moves.
		select(w, 1, 1);
		TestStart.later(() -> w.actions.moveImagesAction.actionPerformed(null));
		JDialog d = TestStart.dialog(Messages.getString("MENU.MOVE.IMAGES"));
		click(TestStart.onEdt(() -> TestStart.find(d, JDirectoryChooser.class, null)), target, false);
		java.util.concurrent.atomic.AtomicBoolean offEdt = TestStart.tableEventsOffEdt(w);
		TestStart.click(d, Messages.getString("MOVE"));
		TestStart.waitIdle(w);
		assertFalse(offEdt.get(), "the row leaves the table on the event thread");
		assertEquals(Arrays.asList("img1.jpg"), names(target));
		assertEquals(Arrays.asList("img0.jpg", "img2.jpg"), names(new File(root, "a")));
		assertEquals(2, w.getTableModel().getRowCount());
	}

	@Test
	void removeMovesImagesToRemovedFolder() throws Exception {
		MainWindow w = TestStart.open(photos("a", 3));
		select(w, 0, 0);
		TestStart.later(() -> w.actions.removeImagesAction.actionPerformed(null));
		// The confirmation names the folder that receives the images: the open folder's name with
		// _REMOVED added, created under root.
		TestStart.click(TestStart.dialog("a_REMOVED"), "Yes");
		TestStart.waitIdle(w);
		assertEquals(Arrays.asList("img0.jpg"), names(new File(root, "a_REMOVED")));
		assertEquals(2, w.getTableModel().getRowCount());
	}

	@Test
	void deleteRemovesImagesWithTheirXmp() throws Exception {
		File a = photos("a", 3);
		Files.write(new File(a, "img1.xmp").toPath(), "<x/>".getBytes());
		MainWindow w = TestStart.open(a);
		select(w, 1, 1);
		TestStart.later(() -> w.actions.deleteImagesAction.actionPerformed(null));
		TestStart.click(TestStart.dialog(Messages.getString("DELETE.IMAGES")), "Yes");
		TestStart.waitIdle(w);
		// names lists only files, so img1.xmp's absence shows the sidecar was deleted with its
		// image.
		assertEquals(Arrays.asList("img0.jpg", "img2.jpg"), names(a));
		assertEquals(2, w.getTableModel().getRowCount());
	}

	@Test
	void fileActionsRefuseTooSmallSelection() throws Exception {
		MainWindow w = TestStart.open(photos("a", 2));
		// One image is too few to start a new sequence, so the action refuses.
		select(w, 0, 0);
		TestStart.later(() -> w.actions.newFolderWithImagesAction.actionPerformed(null));
		TestStart.click(TestStart.dialog(Messages.getString("PLEASE.SELECT.SOME.IMAGES.TO.CREATE.A.NEW.SEQUENCE.FROM")), "OK");
		TestStart.onEdt(() -> { w.getTable().clearSelection(); return null; });
		// With no row selected, delete refuses as well.
		TestStart.later(() -> w.actions.deleteImagesAction.actionPerformed(null));
		TestStart.click(TestStart.dialog(Messages.getString("PLEASE.SELECT.ONE.OR.MORE.IMAGES.TO.DELETE")), "OK");
		// Neither refusal touched the two files.
		assertEquals(2, names(new File(root, "a")).size());
	}

	@Test
	void revealFileReportsMissingFinderCommand() throws Exception {
		// Runs only where no open command exists, so the action cannot start a real one; its error
		// dialog is expected to carry the "Cannot run program" message Java gives when a process
		// fails to start.
		org.junit.jupiter.api.Assumptions.assumeFalse(new File("/usr/bin/open").exists() || new File("/bin/open").exists());
		MainWindow w = TestStart.open(photos("a", 1));
		select(w, 0, 0);
		TestStart.later(() -> w.actions.revealFileAction.actionPerformed(null));
		TestStart.click(TestStart.dialog("Cannot run program"), "OK");
	}

	// snapshots

	@Test
	void snapshotsAreCreatedLoadedAndDeleted() throws Exception {
		File a = photos("a", 2);
		MainWindow w = TestStart.open(a);
		// the EXIF values read on loading are saved first, then the name is asked
		TestStart.later(() -> w.actions.createSnapshotAction.actionPerformed(null));
		// The values read from EXIF on loading are unsaved, so the program asks to save first;
		// "Yes" saves and goes on.
		TestStart.click(TestStart.dialog(Messages.getString("YOU.WILL.HAVE.TO.SAVE.BEFORE.CREATING.A.SNAPSHOT")), "Yes");
		JDialog d = TestStart.dialog(Messages.getString("SNAPSHOT.SAVE"));
		TestStart.onEdt(() -> { TestStart.find(d, JTextField.class, null).setText("first"); return null; });
		TestStart.click(d, "OK");
		TestStart.waitIdle(w);
		File snap = new File(a, ".lrt/snapshots/first");
		// A snapshot copies each image's XMP into .lrt/snapshots/<name>.
		assertTrue(new File(snap, "img0.xmp").exists() && new File(snap, "img1.xmp").exists());
		select(w, 0, 0);
		// Creating a keyframe on the selected row sets its rating to 4; the snapshot still holds
		// 0.
		TestStart.onEdt(() -> { w.actions.createKf1Action.actionPerformed(null); return null; });
		assertEquals(4, w.photoList.getPhoto(0).getRating());

		TestStart.later(() -> w.actions.loadSnapshotAction.actionPerformed(null));
		JDialog m = TestStart.dialog(Messages.getString("SNAPSHOT.MANAGE"));
		TestStart.onEdt(() -> { TestStart.find(m, JList.class, null).setSelectedIndex(0); return null; });
		TestStart.click(m, Messages.getString("SNAPSHOT.LOAD"));
		TestStart.waitIdle(w);
		// Loading the snapshot brings back the rating it was taken with.
		assertEquals(0, w.photoList.getPhoto(0).getRating(), "rating as in the snapshot");

		TestStart.later(() -> w.actions.loadSnapshotAction.actionPerformed(null));
		JDialog m2 = TestStart.dialog(Messages.getString("SNAPSHOT.MANAGE"));
		TestStart.onEdt(() -> { TestStart.find(m2, JList.class, null).setSelectedIndex(0); return null; });
		TestStart.click(m2, Messages.getString("SNAPSHOT.DELETE"));
		TestStart.click(TestStart.dialog(Messages.getString("DO.YOU.REALLY.WANT.TO.DELETE.THIS.SNAPSHOT")), "Yes");
		TestStart.waitIdle(w);
		assertFalse(snap.exists());
		// After the delete the manage dialog stays open, and its list must be empty.
		assertEquals(0, (int) TestStart.onEdt(() -> TestStart.find(m2, JList.class, null).getModel().getSize()), "row gone from the list");
		TestStart.click(m2, Messages.getString("CANCEL"));
	}

	// helpers

	File dir(String name) {
		File d = new File(root, name);
		// mkdir's result is ignored, so calling dir on an existing name just returns it.
		d.mkdir();
		return d;
	}

	File photos(String name, int n) throws Exception {
		File d = dir(name);
		for (int i = 0; i < n; i++) {
			// Images get different values (60, 80, 100 ...) and EXIF times ten seconds apart,
			// starting at 10:20:10.
			TestStart.jpeg(d, "img" + i + ".jpg", 60 + 20 * i, "2021:06:15 10:20:" + (10 + i * 10));
		}
		return d;
	}

	/**
	 * Returns the first showing dialog titled UNSAVED.DATA, or null when there is none.
	 */
	static JDialog unsavedPrompt() {
		for (java.awt.Window win : java.awt.Window.getWindows()) {
			if (win instanceof JDialog && win.isShowing() && Messages.getString("UNSAVED.DATA").equals(((JDialog) win).getTitle())) {
				return (JDialog) win;
			}
		}
		return null;
	}

	static List<String> names(File dir) {
		List<String> l = new ArrayList<>();
		// listFiles returns null for a missing folder, so the folder must exist; subfolders are
		// skipped.
		for (File f : dir.listFiles()) {
			if (f.isFile()) {
				l.add(f.getName());
			}
		}
		// A null comparator sorts the names in natural order, so the expected lists can be
		// compared as written.
		l.sort(null);
		return l;
	}

	static String sequenceProperty(File dir, String key) {
		// Reads the key from the folder's sequence properties through WorkflowState.
		return app.ui2.WorkflowState.readSequenceProperty(dir, key);
	}

	static void select(MainWindow w, int from, int to) throws Exception {
		// Selects rows from to to, both included.
		TestStart.onEdt(() -> { w.getTable().setRowSelectionInterval(from, to); return null; });
	}

	/** Starts the program in its own process and returns its log once it has loaded a folder. */
	static String startLog(File cwd, String... args) throws Exception {
		// Uses the same Java as the test and Surefire's test class path when it is set, else this
		// JVM's class path.
		List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "solvazo.SolvaZoApp"));
		cmd.addAll(Arrays.asList(args));
		// Output goes to out.txt; the program's own SolvaZo.log is expected in the working
		// directory.
		Process p = new ProcessBuilder(cmd).directory(cwd).redirectErrorStream(true).redirectOutput(new File(cwd, "out.txt")).start();
		File log = new File(cwd, "SolvaZo.log");
		try {
			// Polls every 300 ms for up to a minute until the log mentions loading a directory.
			long end = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < end && !(log.exists() && new String(Files.readAllBytes(log.toPath())).contains("Loading directory"))) {
				Thread.sleep(300);
			}
			// Returns the whole log, or an empty string if none was written, so a timeout fails
			// the caller's contains check.
			return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
		} finally {
			// Child processes are destroyed first, then the program, and waitFor blocks until it
			// has exited.
			p.descendants().forEach(ProcessHandle::destroy);
			p.destroy();
			p.waitFor();
		}
	}

	static WindowsDirectoryChooserUI ui(JDirectoryChooser c) {
		// The chooser must use the Windows UI; any other UI throws a ClassCastException here.
		return (WindowsDirectoryChooserUI) c.getUI();
	}

	/** The folder's row text as the tree's renderer makes it (on the event thread, after show). */
	static String nodeText(MainWindow w, File dir) {
		final JTree t = TestStart.find(w.dirChooser, JTree.class, null);
		WindowsDirectoryChooserUI.FileTreeNode n = (WindowsDirectoryChooserUI.FileTreeNode) ui(w.dirChooser).findNodeForFile(dir);
		// Calls the tree's renderer directly for the node and returns the label text it would
		// paint.
		return ((JLabel) t.getCellRenderer().getTreeCellRendererComponent(t, n, false, false, false, 0, false)).getText();
	}

	/** Expands the tree down to the folder (through its reload button when the folder is new) and loads its children. */
	static JTree show(JDirectoryChooser c, File dir) throws Exception {
		final JTree t = TestStart.onEdt(() -> TestStart.find(c, JTree.class, null));
		TestStart.onEdt(() -> {
			// When the node found is not the folder's own, the tree does not know the folder yet,
			// so reload rereads it.
			if (!dir.equals(ui(c).findNodeForFile(dir).getUserObject())) {
				ui(c).getReloadButton().doClick();
			}
			ui(c).ensureFileIsVisible(c, dir);
			// Asking for the child count makes the node load its children.
			return ui(c).findNodeForFile(dir).getChildCount();
		});
		return t;
	}

	/** Shows the folder in the chooser's tree and presses the mouse on its row, as the user does. */
	static void click(JDirectoryChooser c, File dir, boolean popup) throws Exception {
		final JTree t = show(c, dir);
		final Rectangle r = TestStart.onEdt(() -> {
			TreePath p = new TreePath(ui(c).findNodeForFile(dir).getPath());
			t.scrollPathToVisible(p);
			return t.getPathBounds(p);
		});
		// popup chooses a right press, otherwise a left one.
		final int mask = popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		final int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		TestStart.later(() -> {
			// The press hits 5 px into the row, halfway down, and is marked as a popup trigger
			// only for the right button.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mask, r.x + 5, r.y + r.height / 2, 1, popup, button));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, r.x + 5, r.y + r.height / 2, 1, false, button));
		});
		// An empty invokeAndWait returns only after the events queued before it on the event
		// thread have run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Opens the folder tree's popup menu on the folder and clicks the item whose text starts with the words. */
	static void popup(JDirectoryChooser c, File dir, String item) throws Exception {
		click(c, dir, true);
		final JMenuItem mi = TestStart.onEdt(() -> {
			// The popup is hidden so it doesn't stay on screen; its items can still be clicked.
			ui(c).getPopupMenu().setVisible(false);
			for (java.awt.Component m : ui(c).getPopupMenu().getComponents()) {
				// Items are matched by the start of their text, so the tests can pass the leading
				// words only.
				if (m instanceof JMenuItem && ((JMenuItem) m).getText().startsWith(item)) {
					return (JMenuItem) m;
				}
			}
			throw new AssertionError("no item " + item);
		});
		// Checks that the menu was opened for this folder, so the clicked item acts on it.
		assertEquals(dir, ui(c).getPopupFile());
		TestStart.later(mi::doClick);
		// Waits again for the event thread to run what was queued before, including the click.
		SwingUtilities.invokeAndWait(() -> { });
	}
}
