/*
 * Checks that the shared window built by TestStart comes up with its menu bar, five workflow tabs,
 * folder tree and frame table, and that exiftool is found. It then checks that opening a folder of
 * three JPEGs fills the table with their names and with the capture times that exiftool wrote into
 * them.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.AutoSizeTabbedPane;

/** Start and open a folder, from the window the program builds. */
class StartTest {

	@TempDir
	File dir;

	@Test
	void startBuildsWindowWithMenusTabsTreeAndTable() throws Exception {
		MainWindow w = TestStart.window();
		assertTrue(w.isVisible());
		assertTrue(w.getJMenuBar().getMenuCount() > 5, "menu bar");
		JTabbedPane tabs = TestStart.onEdt(() -> TestStart.find(w, AutoSizeTabbedPane.class, null));
		assertEquals(5, tabs.getTabCount(), "workflow tabs");
		assertNotNull(w.dirChooser, "folder tree");
		assertNotNull(w.getTable(), "frame table");
		// The capture times in the table are read through exiftool, so the second test depends on
		// this check passing.
		assertTrue(SolvaZoMain.checkExifTool(), "exiftool found");
	}

	@Test
	void openingFolderFillsTableWithCaptureTimesFromExiftool() throws Exception {
		TestStart.jpeg(dir, "a.jpg", 60, "2021:06:15 10:20:30");
		TestStart.jpeg(dir, "b.jpg", 90, "2021:06:15 10:20:40");
		TestStart.jpeg(dir, "c.jpg", 120, "2021:06:15 10:20:50");

		PhotoTableModel m = TestStart.open(dir).getTableModel();

		assertEquals(3, m.getRowCount());
		// The date column sits three columns after the fixed columns, and the file name sits in
		// the first column after them.
		int date = PhotoTableModel.fixedColumnCount + 3;
		assertEquals("Date/Time", m.getColumnName(date));
		assertEquals("a.jpg", m.getValueAt(0, PhotoTableModel.fixedColumnCount));
		// The time written as "2021:06:15 10:20:30" comes back as ISO local date-time text, and
		// the rows follow the order a, b, c.
		assertEquals("2021-06-15T10:20:30", String.valueOf(m.getValueAt(0, date)));
		assertEquals("2021-06-15T10:20:40", String.valueOf(m.getValueAt(1, date)));
		assertEquals("2021-06-15T10:20:50", String.valueOf(m.getValueAt(2, date)));
	}
}
