/*
 * Drives the import dialog through its two actions against folders made under the temporary
 * directory, then checks which files landed where on disk. showImporter stores the source path,
 * builds the importer once if needed, opens it and picks the destination; tick, subfolderField and
 * paste then set its options as a user would. waitExport follows every step that may queue work.
 * It polls MainWindow.importQueue until no work is pending and the event queue has run. The
 * AfterEach hides the dialog and waits the same way, so the next test starts with nothing pending.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.dialogs.ImportDialog;

/** Import from a folder/card, import video, drop zones. */
class ImportJobsTest {

	@TempDir
	File dir;

	@AfterEach
	void closeImporter() throws Exception {
		// The importer lives in a static field and is reused across tests, so it is only hidden
		// here.
		if (MainWindow.importDialog != null) {
			TestStart.onEdt(() -> { MainWindow.importDialog.setVisible(false); return null; });
		}
		waitExport();
	}

	@Test
	void importCopiesRawsRenamedIntoDatedSubfolderAndSkipsJpgs() throws Exception {
		File src = folder("card"), dst = folder("photos");
		// Each raw is a copy of the bundled DNG; the third name already starts with a date.
		File raw1 = raw(src, "IMG_0001.dng"), raw2 = raw(src, "IMG_0002.dng"), dated = raw(src, "2020-01-01_IMG_0004.dng");
		Files.write(new File(src, "IMG_0001.xmp").toPath(), "<x:xmpmeta xmlns:x='adobe:ns:meta/'/>".getBytes());
		TestStart.jpeg(src, "IMG_0003.jpg", 80, "2021:06:15 10:20:30");
		// All three get the same capture time. The renamed files differ by the file times set
		// next, 10:20:30 and 10:20:40.
		TestStart.exiftool("-DateTimeOriginal=2021:06:15 10:20:30", raw1.getPath(), raw2.getPath(), dated.getPath());
		raw1.setLastModified(java.sql.Timestamp.valueOf("2021-06-15 10:20:30").getTime());
		raw2.setLastModified(java.sql.Timestamp.valueOf("2021-06-15 10:20:40").getTime());

		ImportDialog d = showImporter(TestStart.window().actions.importAction, src, dst);
		// The importer opened by importAction starts on its first tab.
		assertEquals(0, TestStart.onEdt(() -> TestStart.find(d, JTabbedPane.class, null).getSelectedIndex()));
		tick(d, "SKIP.JPGS", true);
		tick(d, "IMPORT.RENAME.TO", true);
		tick(d, "IMPORT.CREATE.SUBFOLDER", true);
		tick(d, "FOLDER.PREFIX.DATE", true);
		// With the date prefix, the subfolder becomes 20210615_10_shoot.
		TestStart.onEdt(() -> { subfolderField(d).setText("shoot"); return null; });
		TestStart.click(d, Messages.getString("IMPORT"));
		waitExport();

		File[] made = dst.listFiles();
		assertEquals(1, made.length, Arrays.toString(made));
		assertEquals("20210615_10_shoot", made[0].getName());
		// renamed by the file time, with the sidecar; a name that starts with a date is kept
		assertEquals(Arrays.asList("2020-01-01_IMG_0004.dng", "2021-06-15_102030_IMG_0001.dng", "2021-06-15_102030_IMG_0001.xmp",
				"2021-06-15_102040_IMG_0002.dng"), images(made[0]));
		// The JPG would have gone to photos_JPG beside the destination, so its absence shows it
		// was skipped.
		assertFalse(new File(dir, "photos_JPG").exists(), "JPGs skipped");
	}

	@Test
	void importWithoutRenameSortsJpgsVideosAndOtherFilesIntoSiblingFolders() throws Exception {
		File src = folder("card"), dst = folder("photos");
		raw(src, "a.dng");
		raw(src, "b.dng");
		TestStart.jpeg(src, "c.jpg", 80, "2021:06:15 10:20:30");
		Files.write(new File(src, "clip.mp4").toPath(), new byte[] { 1 });
		Files.write(new File(src, "notes.txt").toPath(), new byte[] { 1 });

		ImportDialog d = showImporter(TestStart.window().actions.importAction, src, dst);
		tick(d, "SKIP.JPGS", false);
		tick(d, "IMPORT.RENAME.TO", false);
		TestStart.click(d, Messages.getString("IMPORT"));
		waitExport();

		// a JPG among mostly raws, videos and other files each go to a folder beside the destination
		assertEquals(Arrays.asList("a.dng", "b.dng"), images(dst));
		// The sibling folders take the destination's name plus _JPG, _VIDEO or _MISC.
		assertEquals(Arrays.asList("c.jpg"), images(new File(dir, "photos_JPG")));
		assertEquals(Arrays.asList("clip.mp4"), images(new File(dir, "photos_VIDEO")));
		assertEquals(Arrays.asList("notes.txt"), images(new File(dir, "photos_MISC")));
	}

	@Test
	void dngConversionIsRefusedWithoutLicenceAlsoAfterTabSwitch() throws Exception {
		ImportDialog d = showImporter(TestStart.window().actions.importAction, folder("card"), folder("photos"));
		JCheckBox convert = check(d, "IMPORT.CONVERT.TO.DNG");
		assertTrue(TestStart.texts(d).contains(Messages.getString("COMMERCIAL.LICENSE.REQUIRED")));
		TestStart.onEdt(() -> {
			JTabbedPane tabs = TestStart.find(d, JTabbedPane.class, null);
			// Switching tabs away and back must not unlock the DNG box, and clicking it afterwards
			// leaves it unticked.
			tabs.setSelectedIndex(1);
			tabs.setSelectedIndex(0);
			convert.doClick();
			return null;
		});
		assertFalse(convert.isEnabled());
		assertFalse(convert.isSelected());
	}

	@Test
	void subfolderThatCannotBeMadeIsReportedAndNothingCopied() throws Exception {
		File src = folder("card"), dst = folder("photos");
		raw(src, "a.dng");
		ImportDialog d = showImporter(TestStart.window().actions.importAction, src, dst);
		tick(d, "IMPORT.CREATE.SUBFOLDER", true);
		tick(d, "FOLDER.PREFIX.DATE", false);
		TestStart.onEdt(() -> { subfolderField(d).setText("shoot"); return null; });
		// Deleting the destination after it was picked makes the subfolder impossible to create.
		dst.delete();
		TestStart.click(d, Messages.getString("IMPORT"));
		// The failure shows an error dialog, which must be closed with OK before the queue can be
		// waited on.
		javax.swing.JDialog error = TestStart.dialog(Messages.getString("COULD.NOT.CREATE.FOLDER"));
		TestStart.click(error, "OK");
		waitExport();
		assertFalse(dst.exists());
		assertEquals("", TestStart.onEdt(() -> subfolderField(d).getText()), "the subfolder option is reset");
	}

	@Test
	void importVideoExtractsFramesIntoSubfolderNamedAfterVideo() throws Exception {
		File clip = new File(dir, "clip.mp4"), dst = folder("frames");
		// ffmpeg writes a one-second 64x48 test clip at 5 frames per second, so five frames are
		// expected.
		assertEquals(0, new ProcessBuilder("/usr/local/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=5", "-t", "1",
				"-pix_fmt", "yuv420p", clip.getPath()).inheritIO().start().waitFor());
		ImportDialog d = showImporter(TestStart.window().actions.importVideoAction, folder("card"), dst);
		// importVideoAction opens the importer on its video tab, at index 1.
		assertEquals(1, TestStart.onEdt(() -> TestStart.find(d, JTabbedPane.class, null).getSelectedIndex()));
		// The path is wrapped in quotes as a pasted path can be; the frames still land in a folder
		// named clip.
		paste(d, "\"" + clip.getPath() + "\"");
		TestStart.click(d, Messages.getString("IMPORT"));
		waitExport();

		File frames = new File(dst, "clip");
		assertEquals(Arrays.asList("video_00001.jpg", "video_00002.jpg", "video_00003.jpg", "video_00004.jpg", "video_00005.jpg"), images(frames));
	}

	@Test
	void videoFfmpegCannotReadIsReported() throws Exception {
		File bad = new File(dir, "bad.mov"), dst = folder("frames");
		// Plain text in a .mov file, which ffmpeg cannot read.
		Files.write(bad.toPath(), "no video".getBytes());
		ImportDialog d = showImporter(TestStart.window().actions.importVideoAction, folder("card"), dst);
		paste(d, bad.getPath());
		TestStart.click(d, Messages.getString("IMPORT"));
		javax.swing.JDialog error = TestStart.dialog(Messages.getString("ERROR.EXTERNAL.ENCODER"));
		TestStart.click(error, "OK");
		waitExport();
		// images gives an empty list for a missing folder, so this holds whether or not bad was
		// created.
		assertEquals(Arrays.asList(), images(new File(dst, "bad")));
	}

	@Test
	void dropZonesDragTheLoadedFolder() throws Exception {
		TestStart.jpeg(dir, "a.jpg", 60, "2021:06:15 10:20:30");
		MainWindow w = TestStart.open(dir);
		// Each of the four drop zones must export the loaded folder as a one-entry file list.
		for (app.droplist.DropList zone : new app.droplist.DropList[] { w.lightroomDropZone1, w.basicTabDropZone, w.videoTabDropZone, w.longtermTabDropZone }) {
			Clipboard clip = new Clipboard("drag");
			TestStart.onEdt(() -> { zone.getTransferHandler().exportToClipboard(zone, clip, TransferHandler.MOVE); return null; });
			assertEquals(Arrays.asList(dir), clip.getData(DataFlavor.javaFileListFlavor));
		}
		// the zones offer a move only
		Clipboard copy = new Clipboard("copy");
		// When asked for a COPY, the zone exports nothing and the clipboard stays empty.
		TestStart.onEdt(() -> { w.longtermTabDropZone.getTransferHandler().exportToClipboard(w.longtermTabDropZone, copy, TransferHandler.COPY); return null; });
		assertEquals(null, copy.getContents(null));
	}

	/** Types the path into the video tab's paste field, as a paste and key release do. */
	private static void paste(ImportDialog d, String path) throws Exception {
		TestStart.onEdt(() -> {
			// The field is the text field that shares a parent with the SELECT.VIDEO button.
			JTextField f = TestStart.find(TestStart.find(d, javax.swing.JButton.class, Messages.getString("SELECT.VIDEO")).getParent(), JTextField.class, null);
			f.setText(path);
			// setText fires no key event, so a Ctrl+V release is passed straight to each of the
			// field's key listeners.
			KeyEvent e = new KeyEvent(f, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener l : f.getKeyListeners()) {
				l.keyReleased(e);
			}
			return null;
		});
	}

	/** The file names in the folder without the program's preview folder, sorted. */
	private static List<String> images(File folder) {
		// The .lrt folder is left out. list returns null for a missing folder, which gives an
		// empty list.
		String[] names = folder.list((d, n) -> !n.equals(".lrt"));
		if (names == null) {
			return Arrays.asList();
		}
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	/** Clicks the option's box when it is not in the wanted state, and waits for the recount it may start. */
	private static void tick(ImportDialog d, String key, boolean on) throws Exception {
		TestStart.onEdt(() -> {
			// The box is clicked only when its state differs, so tick leaves it alone when it is
			// already right.
			if (check(d, key).isSelected() != on) {
				check(d, key).doClick();
			}
			return null;
		});
		waitExport();
	}

	private static JCheckBox check(ImportDialog d, String key) {
		return TestStart.find(d, JCheckBox.class, Messages.getString(key));
	}

	/** The subfolder name field: the empty text field beside the subfolder box. */
	private static JTextField subfolderField(ImportDialog d) {
		// The field is matched by its empty text, so this finds it only while the field holds
		// nothing.
		return TestStart.find(check(d, "IMPORT.CREATE.SUBFOLDER").getParent(), JTextField.class, "");
	}

	/** Opens the importer by the action, with the stored source folder, and picks the destination in its tree. */
	private static ImportDialog showImporter(CommandAction action, File src, File dst) throws Exception {
		MainWindow w = TestStart.window();
		// The importer takes its source folder from this static field.
		SolvaZoMain.importerSourcePath = src.getPath();
		if (MainWindow.importDialog == null) {
			// what SolvaZoMain.main does once the window shows: the importer is built in the background
			w.showLicenseWindow();
			// The import actions become enabled once the importer has been built.
			TestStart.waitFor(() -> action.isEnabled(), "the import actions");
		}
		TestStart.onEdt(() -> { action.actionPerformed(new ActionEvent(w, ActionEvent.ACTION_PERFORMED, "")); return null; });
		ImportDialog d = MainWindow.importDialog;
		// Waits for the dialog to show and for any count it starts, before picking the
		// destination.
		TestStart.waitFor(() -> d.isShowing(), "the importer");
		waitExport();
		TestStart.onEdt(() -> { d.getDestinationChooser().setSelectedFiles(new File[] { dst }); return null; });
		return d;
	}

	private static void waitExport() throws Exception {
		do {
			// The sleep gives the last step time to queue work. The empty invokeAndWait lets the
			// event tasks already queued run first.
			Thread.sleep(300);
			javax.swing.SwingUtilities.invokeAndWait(() -> { });
		} while (MainWindow.importQueue.hasPendingWork());
		// One more empty event task runs after the queue empties, so events posted by its last job
		// are handled before the test goes on.
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
	}

	private File folder(String name) {
		File f = new File(dir, name);
		f.mkdirs();
		return f;
	}

	private static File raw(File dir, String name) throws Exception {
		File f = new File(dir, name);
		// Every raw is a copy of the same bundled test DNG.
		try (java.io.InputStream in = SolvaZoMain.class.getResourceAsStream("resources/lrt-test.dng")) {
			Files.copy(in, f.toPath());
		}
		return f;
	}
}
