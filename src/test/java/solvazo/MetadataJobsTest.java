/*
 * Drives the metadata commands of the main window on a temporary folder of JPEGs and checks the
 * table model cells, the XMP values and, through exiftool, the capture dates written into the
 * files. Most tests build the folder with open(), fire an action through XmpJobsTest.press and
 * answer the dialogs that follow by title and button text. Dialog widgets are found by walking the
 * Swing component tree with collect, so spinner and radio button indexes follow the order in which
 * the dialogs contain them.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.xmp.XmpFileHelper;

/** Metadata: initialise, clear, WB treatment, twisted lens, EXIF, properties, file dates, date shift. */
class MetadataJobsTest {

	/**
	 * Cell indexes past the fixed columns of PhotoTableModel; every test reads model cells through
	 * them, so they must match the model's column order. DATE holds an ISO local date-time string,
	 * HAS_SETTINGS reads "True" once initialized, and QUALITY holds the text that follows the
	 * white balance treatment.
	 */
	static final int EXPOSURE = PhotoTableModel.fixedColumnCount + 4;
	static final int DATE = PhotoTableModel.fixedColumnCount + 3;
	static final int HAS_SETTINGS = PhotoTableModel.fixedColumnCount + 9;
	static final int QUALITY = PhotoTableModel.fixedColumnCount + 10;

	/**
	 * JUnit gives each test a fresh empty folder; open() writes the JPEGs into it before the
	 * window loads it.
	 */
	@TempDir
	File dir;

	/**
	 * Runs after every test, even a failed one, so that no dialog from one test is still showing
	 * when the next begins.
	 */
	@AfterEach
	void closeDialogs() throws Exception {
		XmpJobsTest.disposeDialogs();
	}

	@Test
	void initializeResetsEditedValuesToTheDefaultsAndKeysTheFirstFrame() throws Exception {
		MainWindow w = open();
		PhotoTableModel m = w.getTableModel();
		// Changes row 1 (b.jpg) to 1.25 so that the reset to 0.0 below is visible, while its
		// capture time of 10:20:40 must survive the reset.
		XmpJobsTest.edit(m, 1, 1.25);

		XmpJobsTest.press(w, w.actions.initializeAction, "INITIALIZE");

		assertEquals(0.0, m.getValueAt(1, EXPOSURE));
		assertEquals("True", m.getValueAt(1, HAS_SETTINGS));
		assertEquals("2021-06-15T10:20:40", m.getValueAt(1, DATE), "file data is kept");
		assertEquals(true, m.getValueAt(0, 0), "the first frame becomes a keyframe");
	}

	@Test
	void clearEmptiesTheMetadataThenInitializesAgainOnlyWhenAsked() throws Exception {
		MainWindow w = open();
		PhotoTableModel m = w.getTableModel();

		// Clearing asks whether to initialize again; "No" leaves the edited cells null, keeps the
		// WB treatment action disabled and keeps Initialize offered.
		XmpJobsTest.press(w, w.actions.clearMetadataAction, "CLEARMD");
		TestStart.click(TestStart.dialog("Initialize it again now?"), "No");
		TestStart.waitIdle(w);
		assertNull(m.getValueAt(0, EXPOSURE));
		assertNull(m.getValueAt(0, HAS_SETTINGS));
		assertFalse(w.actions.sequenceWbTypeAction.isEnabled(), "editing stays off until initialized");
		assertTrue(w.actions.initializeAction.isEnabled());

		// The second round answers "Yes": defaults come back, and row 0, a.jpg, shows its capture
		// time of 10:20:30 read from the file again.
		XmpJobsTest.press(w, w.actions.clearMetadataAction, "CLEARMD");
		TestStart.click(TestStart.dialog("Initialize it again now?"), "Yes");
		TestStart.waitIdle(w);
		assertEquals(0.0, m.getValueAt(0, EXPOSURE));
		assertEquals("True", m.getValueAt(0, HAS_SETTINGS));
		assertEquals("2021-06-15T10:20:30", m.getValueAt(0, DATE), "EXIF is read again");
	}

	@Test
	void whiteBalanceTreatmentSetsTheChosenTreatmentOnAllPhotos() throws Exception {
		MainWindow w = open();
		PhotoTableModel m = w.getTableModel();

		XmpJobsTest.press(w, w.actions.sequenceWbTypeAction, "SEQUENCE.WB.TYPE");
		JDialog d = TestStart.dialog("White balance treatment");
		// The dialog preselects the treatment of the first photo; the test picks Absolute and then
		// presses Cancel, so row 2 still showing FLAT proves that Cancel discards the choice.
		assertTrue(TestStart.onEdt(() -> TestStart.find(d, JRadioButton.class, "Relative").isSelected()), "seeded from the first photo");
		TestStart.click(d, "Absolute");
		TestStart.click(d, "Cancel");
		TestStart.waitIdle(w);
		assertEquals("FLAT", m.getValueAt(2, QUALITY));

		// With OK the Absolute choice reaches every row, and each row then shows RAW.
		XmpJobsTest.press(w, w.actions.sequenceWbTypeAction, "SEQUENCE.WB.TYPE");
		JDialog d2 = TestStart.dialog("White balance treatment");
		TestStart.click(d2, "Absolute");
		TestStart.click(d2, "OK");
		TestStart.waitIdle(w);
		for (int r = 0; r < 3; r++) {
			assertEquals("RAW", m.getValueAt(r, QUALITY));
		}
	}

	@Test
	void twistedLensWritesTheChosenApertureToAllPhotos() throws Exception {
		MainWindow w = open();
		PhotoTableModel m = w.getTableModel();
		// Only row 1 is selected, yet the assertions below expect the aperture on all three rows.
		TestStart.onEdt(() -> { w.getTable().setRowSelectionInterval(1, 1); return null; });

		XmpJobsTest.press(w, w.actions.twistedLensAction, "TWISTEDLENS");
		JDialog d = TestStart.dialog("Set aperture manually");
		// Picks the list entry by its string value on the event thread; column 7 then shows the
		// bare number 5.6, without the f/ prefix.
		TestStart.onEdt(() -> { TestStart.find(d, JList.class, null).setSelectedValue("f/5.6", true); return null; });
		TestStart.click(d, "OK");
		TestStart.waitIdle(w);

		for (int r = 0; r < 3; r++) {
			assertEquals("5.6", m.getValueAt(r, 7));
			// APEX: 2 * log2(5.6)
			assertEquals("4.97085365", w.photoList.getPhoto(r).getXmpMeta().getPropertyString(XmpFileHelper.exifNamespace, "ApertureValue"));
		}
	}

	@Test
	void reloadExifReadsChangedCaptureDatesAndImagePropertiesShowTheXmp() throws Exception {
		MainWindow w = open();
		PhotoTableModel m = w.getTableModel();
		// Moves c.jpg's capture time in the file itself to 10:19:00, which is earlier than a.jpg's
		// 10:20:30, so after the reload c.jpg must sort first; the first column after the fixed
		// ones holds the file name.
		TestStart.exiftool("-DateTimeOriginal=2021:06:15 10:19:00", new File(dir, "c.jpg").getPath());

		XmpJobsTest.press(w, w.actions.reloadExifDataAction, "RELOAD.EXIFDATA");

		assertEquals("c.jpg", m.getValueAt(0, PhotoTableModel.fixedColumnCount), "sorted by the new time");
		assertEquals("2021-06-15T10:19:00", m.getValueAt(0, DATE));

		// Image properties works on the selected row, now c.jpg, and the text of its dialog must
		// include the crs:Exposure2012 property name.
		TestStart.onEdt(() -> { w.getTable().setRowSelectionInterval(0, 0); return null; });
		XmpJobsTest.press(w, w.actions.imagePropertiesAction, "XMPINFO");
		JDialog d = TestStart.dialog("Image properties: c.jpg");
		assertTrue(TestStart.onEdt(() -> TestStart.texts(d)).contains("crs:Exposure2012"));
		TestStart.click(d, "OK");
	}

	@Test
	void exifDateFromFilesTakesTheChosenFileDate() throws Exception {
		MainWindow w = open();
		PhotoTableModel m = w.getTableModel();
		for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
			// Sets last-modified times 10 s apart from the letter offset name.charAt(0) - 'a':
			// a.jpg gets 12:26:40, b.jpg 12:26:50 and c.jpg 12:27:00. Timestamp.valueOf reads the
			// string in the JVM's default time zone, and the dialog shows the same wall-clock
			// text.
			new File(dir, name).setLastModified(java.sql.Timestamp.valueOf("2020-09-13 12:26:40").getTime() + 10000 * (name.charAt(0) - 'a'));
		}

		XmpJobsTest.press(w, w.actions.migrateExifDateAction, "EXIF.DATE.FROM.FILES");
		JDialog d = TestStart.dialog("Take Exif date from files");
		List<JRadioButton> choices = new ArrayList<>();
		// Radio buttons are collected in component order; index 2 is the last-modified option,
		// whose HTML label lists the dates it would apply.
		TestStart.onEdt(() -> { collect(d, JRadioButton.class, choices); return null; });
		assertTrue(choices.get(2).getText().contains("Last modified date:</b></p><br>2020-09-13 12:26:40.000<br>2020-09-13 12:26:50.000<br>"));
		TestStart.onEdt(() -> { choices.get(2).setSelected(true); return null; });
		TestStart.click(d, "OK");
		TestStart.waitIdle(w);

		// After OK, row 0 gets 12:26:40.000 and row 2 gets 12:27:00.000; dates taken from files
		// keep their milliseconds in the cell text.
		assertEquals("2020-09-13T12:26:40.000", m.getValueAt(0, DATE));
		assertEquals("2020-09-13T12:27:00.000", m.getValueAt(2, DATE));
	}

	@Test
	void dateShiftMovesTheCaptureDatesInTheFiles() throws Exception {
		MainWindow w = open();
		PhotoTableModel m = w.getTableModel();

		JDialog d = shiftDialog(w);
		// Spinner 2 is days, 3 is hours and 4 is minutes (see spin). The shift of +1 day, −2 h and
		// −30 min is a net +21:30:00, which the dialog shows as 21:30:0.
		spin(d, 2, 1);
		spin(d, 3, -2);
		spin(d, 4, -30);
		assertTrue(TestStart.onEdt(() -> TestStart.texts(d)).contains("21:30:0"));
		// With Overwrite original files ticked no a.jpg_original backup may remain; the
		// unsaved-changes question is answered No before the files are written.
		TestStart.click(d, "Overwrite original files");
		TestStart.click(d, "OK");
		TestStart.click(TestStart.dialog("There are unsaved changes"), "No");
		TestStart.waitIdle(w);

		// a.jpg: 2021:06:15 10:20:30 + 21:30 = 2021:06:16 07:50:30. c.jpg goes from 10:20:50 to
		// 07:50:50, and the cell of b.jpg shows its shifted 07:50:40.
		assertEquals("2021:06:16 07:50:30", XmpJobsTest.exiftool("-DateTimeOriginal", new File(dir, "a.jpg")));
		assertEquals("2021:06:16 07:50:50", XmpJobsTest.exiftool("-DateTimeOriginal", new File(dir, "c.jpg")));
		assertFalse(new File(dir, "a.jpg_original").exists());
		assertEquals("2021-06-16T07:50:40", m.getValueAt(1, DATE));
	}

	@Test
	void negativeDateShiftOfASelectionMovesOnlyThoseAndKeepsTheOriginals() throws Exception {
		MainWindow w = open();
		// Rows 1 and 2 are b.jpg and c.jpg, so a.jpg must keep its date.
		TestStart.onEdt(() -> { w.getTable().setRowSelectionInterval(1, 2); return null; });

		JDialog d = shiftDialog(w);
		// −1 h −30 min is a negative shift shown as -1:30:0: b.jpg goes from 10:20:40 to 08:50:40
		// and c.jpg from 10:20:50 to 08:50:50. Without Overwrite original files, the
		// b.jpg_original backup keeps the old time.
		spin(d, 3, -1);
		spin(d, 4, -30);
		assertTrue(TestStart.onEdt(() -> TestStart.texts(d)).contains("-1:30:0"));
		TestStart.click(d, "OK");
		TestStart.click(TestStart.dialog("There are unsaved changes"), "No");
		TestStart.waitIdle(w);

		assertEquals("2021:06:15 08:50:40", XmpJobsTest.exiftool("-DateTimeOriginal", new File(dir, "b.jpg")));
		assertEquals("2021:06:15 10:20:40", XmpJobsTest.exiftool("-DateTimeOriginal", new File(dir, "b.jpg_original")));
		assertEquals("2021:06:15 08:50:50", XmpJobsTest.exiftool("-DateTimeOriginal", new File(dir, "c.jpg")));
		assertEquals("2021:06:15 10:20:30", XmpJobsTest.exiftool("-DateTimeOriginal", new File(dir, "a.jpg")), "not selected");
	}

	@Test
	void dateShiftAsksToInitializeFirstWhenAPhotoHasNoSettings() throws Exception {
		// A single photo whose XMP says HasSettings=False before the window opens. The date shift
		// refuses with a message, and after Initialize the same action opens the shift dialog,
		// which is then cancelled.
		TestStart.jpeg(dir, "a.jpg", 60, "2021:06:15 10:20:30");
		TestStart.exiftool("-XMP-crs:HasSettings=False", new File(dir, "a.jpg").getPath());
		MainWindow w = TestStart.open(dir);

		XmpJobsTest.press(w, w.actions.dateShiftAction, "DATE.SHIFT");
		TestStart.click(TestStart.dialog("Please initialize the metadata first."), "OK");

		XmpJobsTest.press(w, w.actions.initializeAction, "INITIALIZE");
		TestStart.click(shiftDialog(w), "Cancel");
	}

	/**
	 * Three JPEGs 10 s apart in capture time, so the row order is a, b, c; every date assertion
	 * above rests on these times.
	 */
	private MainWindow open() throws Exception {
		TestStart.jpeg(dir, "a.jpg", 60, "2021:06:15 10:20:30");
		TestStart.jpeg(dir, "b.jpg", 90, "2021:06:15 10:20:40");
		TestStart.jpeg(dir, "c.jpg", 120, "2021:06:15 10:20:50");
		return TestStart.open(dir);
	}

	private static JDialog shiftDialog(MainWindow w) throws Exception {
		XmpJobsTest.press(w, w.actions.dateShiftAction, "DATE.SHIFT");
		return TestStart.dialog("Shift date/time");
	}

	/** Sets the n-th spinner of the date shift dialog: years, months, days, hours, minutes, seconds. */
	private static void spin(JDialog d, int n, int value) throws Exception {
		// Component access runs on the event thread, and the list is rebuilt on each call, so n
		// indexes the spinners in the order the dialog contains them.
		TestStart.onEdt(() -> {
			List<JSpinner> spinners = new ArrayList<>();
			collect(d, JSpinner.class, spinners);
			spinners.get(n).setValue(value);
			return null;
		});
	}

	/**
	 * Searches depth-first, adding each component before its children and following getComponents
	 * order, so matches inside a nested panel come before those of its later siblings.
	 */
	private static <T> void collect(java.awt.Container c, Class<T> type, List<T> out) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			if (child instanceof java.awt.Container) {
				collect((java.awt.Container) child, type, out);
			}
		}
	}
}
