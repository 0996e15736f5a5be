/*
 * Tests saving and reloading XMP metadata through the actions of the shared main window. Most
 * tests build a folder with openJpegAndDng, which holds two JPEGs and a DNG with ascending capture
 * times. They change the Exposure cell with edit and fire actions with press, which queues the
 * action and then waits for the window's tasks. The results are checked in the table model, in the
 * save report dialog, and in the files themselves, read through exiftool or the XMP library.
 * Dialogs still showing after a test are disposed so the next test using the window does not find
 * them.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;

import app.xmp.XmpFileHelper;

/** Save (Ctrl+S) and reload (F5, Ctrl+F5), from the window the program builds. */
class XmpJobsTest {

	/**
	 * This is the XMP namespace under which Exposure2012 is written and read.
	 */
	static final String CRS = "http://ns.adobe.com/camera-raw-settings/1.0/";
	/**
	 * Model column of the Exposure value, the fifth after the fixed columns.
	 */
	static final int EXPOSURE = PhotoTableModel.fixedColumnCount + 4;

	@TempDir
	File dir;

	@Test
	void saveWritesSidecarAndJpegXmpAndReloadReadsChangedFilesBack() throws Exception {
		MainWindow w = openJpegAndDng();
		PhotoTableModel m = w.getTableModel();
		edit(m, row(m, "a.jpg"), 1.25);
		edit(m, row(m, "c.dng"), 0.5);

		press(w, w.actions.saveAction, "SAVE");
		// The count of 3 means every loaded photo is saved, not only the two that were edited.
		assertEquals("3 XMP files saved.", w.getLogArea().getText().trim());

		XMPMeta sidecar;
		try (FileInputStream in = new FileInputStream(new File(dir, "c.xmp"))) {
			sidecar = XMPMetaFactory.parse(in);
		}
		// For the DNG, the value goes into a separate c.xmp sidecar.
		assertEquals(0.5, sidecar.getPropertyDouble(CRS, "Exposure2012"), 1e-9);
		assertEquals("1.25", exiftool("-XMP-crs:Exposure2012", new File(dir, "a.jpg")));
		// The exact set of names shows that a.jpg carries its XMP inside the file, that c.dng gets
		// a sidecar, and that no other files remain beside .lrt.
		assertEquals(java.util.Set.of(".lrt", "a.jpg", "b.jpg", "c.dng", "c.xmp"), java.util.Set.of(dir.list()), "a JPG keeps its XMP inside, no temp or backup files");

		TestStart.exiftool("-XMP-crs:Exposure2012=1.75", new File(dir, "c.xmp").getPath());
		TestStart.exiftool("-XMP-crs:Exposure2012=-0.5", new File(dir, "a.jpg").getPath());
		// Both files are changed behind the window's back, so reload must pick up the new values
		// from disk.
		press(w, w.actions.reloadAction, "RELOAD");
		assertEquals(-0.5, m.getValueAt(row(m, "a.jpg"), EXPOSURE));
		assertEquals(1.75, m.getValueAt(row(m, "c.dng"), EXPOSURE));
	}

	@Test
	void reloadWithUnsavedEditsAsksAndSavesOnYesDiscardsOnNo() throws Exception {
		MainWindow w = openJpegAndDng();
		PhotoTableModel m = w.getTableModel();

		edit(m, row(m, "c.dng"), 0.8);
		press(w, w.actions.reloadAction, "RELOAD");
		TestStart.click(TestStart.dialog("There are unsaved changes"), "No");
		TestStart.waitIdle(w);
		// Answering No drops the edit without writing anything, which is why no c.xmp exists
		// afterwards.
		assertEquals(0.0, m.getValueAt(row(m, "c.dng"), EXPOSURE), "the edit is dropped");
		assertTrue(!new File(dir, "c.xmp").exists());

		edit(m, row(m, "c.dng"), 0.8);
		press(w, w.actions.reloadAction, "RELOAD");
		TestStart.click(TestStart.dialog("There are unsaved changes"), "Yes");
		TestStart.waitIdle(w);
		assertEquals(0.8, m.getValueAt(row(m, "c.dng"), EXPOSURE), "the edit is saved, then read back");
		assertEquals("0.8", exiftool("-XMP-crs:Exposure2012", new File(dir, "c.xmp")));
	}

	@Test
	void reloadAllRenewsThePreviewsFromChangedImages() throws Exception {
		MainWindow w = openJpegAndDng();
		PhotoTableModel m = w.getTableModel();
		press(w, w.actions.saveAction, "SAVE");
		double before = (Double) m.getValueAt(row(m, "a.jpg"), 2);

		// a.jpg is rewritten with grey 220 in place of grey 60, so its preview must grow clearly
		// brighter.
		TestStart.jpeg(dir, "a.jpg", 220, "2021:06:15 10:20:30");
		press(w, w.actions.reloadAllAction, "RELOAD.ALL");
		TestStart.waitIdle(w);

		double after = (Double) m.getValueAt(row(m, "a.jpg"), 2);
		assertTrue(after > before + 0.3, "preview luminance " + before + " -> " + after);
	}

	@Test
	void saveReportsAnXmpFileItCannotWrite() throws Exception {
		MainWindow w = openJpegAndDng();
		PhotoTableModel m = w.getTableModel();
		// A directory in place of c.xmp makes writing the sidecar fail.
		assertTrue(new File(dir, "c.xmp").mkdir());
		edit(m, row(m, "c.dng"), 0.5);

		press(w, w.actions.saveAction, "SAVE");
		String report = closeResult(w);

		assertTrue(report.contains("Error writing: c.xmp"), report);
		assertTrue(report.contains("1 XMP file could not be saved"), report);
	}

	@Test
	void openingAnOlderFolderTakesTheReferenceBoxOfEveryPhotoIntoTheSequence() throws Exception {
		TestStart.window();
		for (String name : new String[] {"c", "d"}) {
			PreviewJobsTest.dng(dir, name + ".dng", 100, "2021:06:15 10:20:50");
			XMPMeta meta = XMPMetaFactory.create();
			// Each sidecar marks its DNG as a reference keyframe and gives the corners of a
			// reference box.
			meta.setProperty(XmpFileHelper.lrtNamespace, "ReferenceKeyFrame", "true");
			meta.setProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxX1", "0.1");
			meta.setProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxY1", "0.2");
			meta.setProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxX2", "0.5");
			meta.setProperty(XmpFileHelper.lrtNamespace, "ReferenceBoxY2", "0.6");
			try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, name + ".xmp"))) {
				XMPMetaFactory.serialize(meta, out);
			}
		}
		MainWindow w = TestStart.open(dir);
		// Both photos' boxes must appear in the sequence, one value per photo.
		assertEquals(2, w.photoList.getProperties().getValues("ReferenceBox").length);
	}

	/** Leaves no dialog behind for the next test, also when an assertion failed. */
	@AfterEach
	void closeDialogs() throws Exception {
		disposeDialogs();
	}

	/**
	 * It runs on the event thread and disposes every JDialog still showing.
	 */
	static void disposeDialogs() throws Exception {
		TestStart.onEdt(() -> {
			for (java.awt.Window win : java.awt.Window.getWindows()) {
				if (win instanceof JDialog && win.isShowing()) {
					win.dispose();
				}
			}
			return null;
		});
	}

	private MainWindow openJpegAndDng() throws Exception {
		TestStart.jpeg(dir, "a.jpg", 60, "2021:06:15 10:20:30");
		TestStart.jpeg(dir, "b.jpg", 90, "2021:06:15 10:20:40");
		File dng = new File(dir, "c.dng");
		// The DNG is copied from the project's test resource under the basedir property and then
		// given a later capture time than the two JPEGs.
		Files.copy(new File(System.getProperty("basedir"), "src/main/resources/solvazo/resources/lrt-test.dng").toPath(), dng.toPath());
		TestStart.exiftool("-DateTimeOriginal=2021:06:15 10:20:50", dng.getPath());
		return TestStart.open(dir);
	}

	static int row(PhotoTableModel m, String name) {
		for (int r = 0; r < m.getRowCount(); r++) {
			// The file name is looked up in the first column after the fixed ones. A name not
			// found ends the test with an AssertionError.
			if (name.equals(m.getValueAt(r, PhotoTableModel.fixedColumnCount))) {
				return r;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Edits the Exposure cell as the table's editor does when editing stops. */
	static void edit(PhotoTableModel m, int row, double value) throws Exception {
		// It runs on the event thread, as a cell editor would, so model events fire there.
		TestStart.onEdt(() -> { m.setValueAt(value, row, EXPOSURE); return null; });
	}

	static void press(MainWindow w, Action a, String command) throws Exception {
		// The action is queued rather than awaited because it may open a modal dialog, such as the
		// unsaved-changes question. The test then finds that dialog after waitIdle.
		TestStart.later(() -> a.actionPerformed(new ActionEvent(w, ActionEvent.ACTION_PERFORMED, command)));
		TestStart.waitIdle(w);
	}

	/** Closes the save report and returns its text. */
	static String closeResult(MainWindow w) throws Exception {
		JDialog d = TestStart.dialog("Result");
		// The text is collected before OK is clicked, while the dialog's components are still
		// there.
		String text = TestStart.onEdt(() -> TestStart.texts(d));
		TestStart.click(d, "OK");
		TestStart.waitIdle(w);
		return text;
	}

	/** One tag's value as exiftool prints it, "" when the file or tag is missing. */
	static String exiftool(String tag, File f) throws Exception {
		// -s3 makes exiftool print only the value. stderr is kept apart, so an error message never
		// ends up in the value that is returned.
		Process p = new ProcessBuilder("/usr/local/bin/exiftool", "-s3", tag, f.getPath()).redirectErrorStream(false).start();
		// All of the output is read before waitFor, so a full pipe cannot stall the process.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		p.waitFor();
		return out;
	}
}
