/*
 * Checks the frame table of the real main window: cell editing, keyframe ratings, selection
 * commands, keyboard moves and column editing through header and row popups. load() writes small
 * JPEGs, dates them with one exiftool run and opens the folder the way the folder tree does. Every
 * helper reaches the window through TestStart.window() and works on the event thread; the helpers
 * that trigger work wait until the window is idle. Anything that opens a modal dialog is started
 * with TestStart.later, then the dialog is found by title and answered. Column indices are
 * fixedColumnCount plus the property's index in PhotoSettings, and column 0 shows whether a frame
 * is a keyframe.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.editors.KeyframeCellEditor;
import app.io.ScaledSlider;
import app.ui.HeaderRenderer;
import app.ui2.AutoSizeTabbedPane;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

/** Frame table, keyframes and column editing, from the window the program builds. */
class TableJobsTest {

	/**
	 * Table column of a setting: the fixed columns come first, then one column per PhotoSettings
	 * property in its order.
	 */
	static final int EXPOSURE = PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("Exposure2012");
	static final int CONTRAST = PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("Contrast2012");
	static final int HIGHLIGHTS = PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("Highlights2012");

	@TempDir
	File dir;

	/** n frames f00.jpg ... ten seconds apart, loaded as a click in the folder tree does. */
	static MainWindow load(File dir, int n) throws Exception {
		// one exiftool run for all frames: -execute between the files, the options for every one
		List<String> args = new ArrayList<>();
		// Dates run ten seconds apart: i / 6 gives the minute and i % 6 * 10 the seconds, so frame
		// 7 gets 10:01:10 and the capture-time order matches the file names.
		for (int i = 0; i < n; i++) {
			BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			File f = new File(dir, String.format("f%02d.jpg", i));
			ImageIO.write(img, "jpg", f);
			args.addAll(Arrays.asList(String.format("-DateTimeOriginal=2021:06:15 10:%02d:%02d", i / 6, i % 6 * 10), f.getPath(), "-execute"));
		}
		// -common_args applies the quiet and overwrite options to each command split by -execute,
		// so one process dates all frames.
		args.addAll(Arrays.asList("-common_args", "-q", "-overwrite_original"));
		TestStart.exiftool(args.toArray(new String[0]));
		return TestStart.open(dir);
	}

	static void run(Action a) throws Exception {
		// The window is the event source, and waitIdle lets work the action starts finish before
		// the test checks the result.
		TestStart.onEdt(() -> { a.actionPerformed(new ActionEvent(TestStart.window(), ActionEvent.ACTION_PERFORMED, "")); return null; });
		TestStart.waitIdle(TestStart.window());
	}

	static void select(int from, int to) throws Exception {
		TestStart.onEdt(() -> { TestStart.window().getTable().setRowSelectionInterval(from, to); return null; });
	}

	static int[] selected() throws Exception {
		return TestStart.onEdt(() -> TestStart.window().getTable().getSelectedRows());
	}

	static Object v(int row, int col) throws Exception {
		return TestStart.onEdt(() -> TestStart.window().getTableModel().getValueAt(row, col));
	}

	static Object[] column(int col) throws Exception {
		return TestStart.onEdt(() -> {
			PhotoTableModel m = TestStart.window().getTableModel();
			Object[] values = new Object[m.getRowCount()];
			for (int r = 0; r < values.length; r++) {
				values[r] = m.getValueAt(r, col);
			}
			return values;
		});
	}

	/** Sets the values of a table column, frame by frame. */
	static void set(int col, Object... values) throws Exception {
		TestStart.onEdt(() -> {
			for (int r = 0; r < values.length; r++) {
				// Values go straight into each photo's settings, index shifted back by the fixed
				// columns; only as many rows as values are touched. Firing the table change and
				// refreshing makes hide-unchanged recompute column widths.
				TestStart.window().photoList.getPhoto(r).setValueAt(col - PhotoTableModel.fixedColumnCount, values[r]);
			}
			TestStart.window().getTableModel().fireTableDataChanged();
			TestStart.window().refresh();
			return null;
		});
		TestStart.waitIdle(TestStart.window());
	}

	static void rate(int... ratings) throws Exception {
		TestStart.onEdt(() -> {
			// Ratings are set directly on the photos; 4 and 5 count as keyframes in the tests
			// below.
			for (int r = 0; r < ratings.length; r++) {
				TestStart.window().photoList.getPhoto(r).setRating(ratings[r]);
			}
			return null;
		});
	}

	static int[] ratings() throws Exception {
		return TestStart.onEdt(() -> {
			int[] r = new int[TestStart.window().photoList.size()];
			for (int i = 0; i < r.length; i++) {
				r[i] = TestStart.window().photoList.getPhoto(i).getRating();
			}
			return r;
		});
	}

	/**
	 * Hidden columns have preferred width 0, so the width tells whether hide-unchanged is hiding a
	 * column.
	 */
	static int width(int col) throws Exception {
		return TestStart.onEdt(() -> TestStart.window().getTable().getColumnModel().getColumn(col).getPreferredWidth());
	}

	/** Presses the key on the frame table. */
	static void key(int code, int modifiers) throws Exception {
		TestStart.onEdt(() -> {
			JTable t = TestStart.window().getTable();
			// Dispatched as a key press with no character, so only the key code and modifiers
			// drive the table's bindings.
			t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		TestStart.waitIdle(TestStart.window());
	}

	/** Right-clicks the header of the column and clicks the popup item with the given text. */
	static void headerPopup(int col, String item) throws Exception {
		// Clicked later so an item that opens a modal dialog does not block the test thread.
		TestStart.later(headerItem(col, item)::doClick);
		TestStart.waitIdle(TestStart.window());
	}

	/** Right-clicks the header of the column and returns the popup item with the given text. */
	static AbstractButton headerItem(int col, String item) throws Exception {
		MainWindow w = TestStart.window();
		TestStart.onEdt(() -> {
			JTableHeader h = w.getTable().getTableHeader();
			java.awt.Rectangle r = h.getHeaderRect(col);
			// A right-button press at the middle of the header cell, marked as popup trigger,
			// which is what shows the column header popup.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + r.width / 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		AbstractButton b = TestStart.onEdt(() -> TestStart.find(w.columnHeaderPopup, AbstractButton.class, item));
		// The popup is hidden before the item is clicked; the item's action is still reachable
		// through the returned button.
		TestStart.onEdt(() -> { w.columnHeaderPopup.setVisible(false); return null; });
		return b;
	}

	/** Left-clicks the header of the column: ticks or unticks it. */
	static void headerClick(int col) throws Exception {
		TestStart.onEdt(() -> {
			JTableHeader h = TestStart.window().getTable().getTableHeader();
			java.awt.Rectangle r = h.getHeaderRect(col);
			// A left press, not a popup trigger, on the middle of the header cell.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, r.x + r.width / 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** Clicks the cell with the given button: a left click edits, a right click opens the row's menu. */
	static void clickCell(int row, int col, int button) throws Exception {
		TestStart.onEdt(() -> {
			JTable t = TestStart.window().getTable();
			java.awt.Rectangle r = t.getCellRect(row, col, false);
			int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
			long now = System.currentTimeMillis();
			int x = r.x + r.width / 2;
			int y = r.y + r.height / 2;
			// A full press, release and click at the cell's centre; only a right-button press is
			// marked as popup trigger, and release and click carry no modifiers.
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, button == MouseEvent.BUTTON3, button));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, button));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, button));
			return null;
		});
	}

	/** Right-clicks the row and clicks the item of the row's menu with the given text. */
	static void rowPopup(int row, String item) throws Exception {
		MainWindow w = TestStart.window();
		// Right-clicks the first settings column of the row.
		clickCell(row, PhotoTableModel.fixedColumnCount, MouseEvent.BUTTON3);
		assertTrue(TestStart.onEdt(w.contextMenu::isShowing));
		AbstractButton b = TestStart.onEdt(() -> TestStart.find(w.contextMenu, AbstractButton.class, item));
		TestStart.onEdt(() -> { w.contextMenu.setVisible(false); return null; });
		// Clicked later, as the item may open a dialog.
		TestStart.later(b::doClick);
		TestStart.waitIdle(w);
	}

	/** Sets the text of the dialog's text field and clicks the button. */
	static void answer(JDialog d, String text, String button) throws Exception {
		TestStart.onEdt(() -> { TestStart.find(d, JTextField.class, null).setText(text); return null; });
		TestStart.click(d, button);
		// Waits for the dialog to close, so the next step does not act while it is still open.
		TestStart.waitFor(() -> !d.isShowing(), "the dialog to close");
	}

	// frame table

	@Test
	void editingCellInPopupSetsValueAndMakesFrameKeyframe() throws Exception {
		MainWindow w = load(dir, 3);
		assertEquals(Boolean.FALSE, v(1, 0));

		TestStart.onEdt(() -> {
			JTable t = w.getTable();
			t.editCellAt(1, EXPOSURE);
			KeyframeCellEditor ed = (KeyframeCellEditor) t.getCellEditor();
			ed.textField.setText("0.29");
			// Enter in the editor's text field commits the value and ends editing.
			ed.textField.dispatchEvent(new KeyEvent(ed.textField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		assertEquals(0.29, v(1, EXPOSURE));
		assertEquals(Boolean.TRUE, v(1, 0), "an edited frame becomes a keyframe");
		assertFalse(TestStart.onEdt(() -> w.getTable().isEditing()));

		// opened again, the popup's slider stands at the value
		assertEquals(0.29, TestStart.onEdt(() -> {
			JTable t = w.getTable();
			t.editCellAt(1, EXPOSURE);
			KeyframeCellEditor ed = (KeyframeCellEditor) t.getCellEditor();
			// The slider sits in the editor's popup window, found through the text field's window
			// ancestor; cancelling afterwards leaves the value unchanged.
			double slider = TestStart.find(SwingUtilities.getWindowAncestor(ed.textField), ScaledSlider.class, null).getScaledValue();
			ed.cancelCellEditing();
			return slider;
		}), 1e-9);

		// out of the column's range (-5..5): the old value stays
		TestStart.onEdt(() -> {
			JTable t = w.getTable();
			t.editCellAt(2, EXPOSURE);
			KeyframeCellEditor ed = (KeyframeCellEditor) t.getCellEditor();
			ed.textField.setText("7");
			ed.stopCellEditing();
			return null;
		});
		// 7 is outside -5..5, so stopping the edit keeps the earlier 0.0.
		assertEquals(0.0, v(2, EXPOSURE));
		assertFalse(TestStart.onEdt(() -> w.getTable().isCellEditable(0, PhotoTableModel.fixedColumnCount + 1)), "file name is read-only");

		// a click in the first column toggles the keyframe
		clickCell(0, 0, MouseEvent.BUTTON1);
		// A left click in column 0 makes the frame a keyframe with rating 4; a second click clears
		// it to 0.
		assertEquals(4, ratings()[0]);
		assertEquals(Boolean.TRUE, v(0, 0));
		clickCell(0, 0, MouseEvent.BUTTON1);
		assertEquals(0, ratings()[0]);
	}

	@Test
	void hideUnchangedTogglesColumnsWhoseValuesAllMatch() throws Exception {
		MainWindow w = load(dir, 3);
		// buttonB is the hide-unchanged toggle and is on when a folder opens.
		assertTrue(TestStart.onEdt(() -> w.buttonB.isSelected()), "hide unchanged is on at start");
		assertEquals(0, width(CONTRAST), "all 0: hidden");
		assertTrue(width(EXPOSURE) > 0, "the preset column stays");

		TestStart.onEdt(() -> { w.buttonB.doClick(); return null; });
		TestStart.waitIdle(w);
		assertTrue(width(CONTRAST) > 0);
		// With hiding off, a column with no values at all stays hidden.
		assertEquals(0, width(PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("Temperature")), "no values: hidden anyway");

		TestStart.onEdt(() -> { w.buttonB.doClick(); return null; });
		set(CONTRAST, 0, 10, 0);
		assertTrue(width(CONTRAST) > 0, "a changed column shows");
		assertEquals(0, width(HIGHLIGHTS));
	}

	@Test
	void sortButtonSwitchesBetweenCaptureTimeAndFileName() throws Exception {
		TestStart.jpeg(dir, "b.jpg", 80, "2021:06:15 10:00:00");
		TestStart.jpeg(dir, "a.jpg", 80, "2021:06:15 10:00:10");
		TestStart.jpeg(dir, "c.jpg", 80, "2021:06:15 09:59:50");
		MainWindow w = TestStart.open(dir);
		int name = PhotoTableModel.fixedColumnCount;
		// By capture time c (09:59:50), b (10:00:00), a (10:00:10); buttonA switches to file-name
		// order and back.
		assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), Arrays.asList(column(name)));

		TestStart.onEdt(() -> { w.buttonA.doClick(); return null; });
		assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), Arrays.asList(column(name)));
		TestStart.onEdt(() -> { w.buttonA.doClick(); return null; });
		assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), Arrays.asList(column(name)));
	}

	@Test
	void selectionCommandsAllInvertKeyframesEveryNth() throws Exception {
		MainWindow w = load(dir, 6);
		// Ratings 4 and 5 both count as keyframes, so rows 0 and 3 are keyframes.
		rate(4, 0, 0, 5, 0, 0);
		run(w.actions.selectAllAction);
		assertEquals(6, selected().length);

		select(0, 1);
		run(w.actions.invertSelectionAction);
		assertTrue(Arrays.equals(new int[] {2, 3, 4, 5}, selected()));

		run(w.actions.selectKeyframesAction);
		assertTrue(Arrays.equals(new int[] {0, 3}, selected()));

		TestStart.later(() -> w.actions.selectNthAction.actionPerformed(null));
		answer(TestStart.dialog("Select every nth image."), "2", "OK");
		answer(TestStart.dialog("Please enter the offset:"), "1", "OK");
		// Every 2nd frame starting at offset 1 out of six: rows 1, 3 and 5.
		assertTrue(Arrays.equals(new int[] {1, 3, 5}, selected()));

		TestStart.later(() -> w.actions.selectNthAction.actionPerformed(null));
		answer(TestStart.dialog("Select every nth image."), "x", "OK");
		// A non-numeric step brings up an error dialog and leaves nothing selected.
		TestStart.click(TestStart.dialog("Please enter a number."), "OK");
		assertEquals(0, selected().length);

		// a range: the filter of the workflow tab with the crop filter
		JTabbedPane tabs = TestStart.onEdt(() -> TestStart.find(w, AutoSizeTabbedPane.class, null));
		// The criteria command shows the workflow tab at index 3 with its filter toggle on; the
		// finally block turns the filter off and returns to the first tab so later checks see the
		// usual window.
		JMenuItem range = TestStart.onEdt(() -> TestStart.find(w.getJMenuBar(), JMenuItem.class, "Select by criteria"));
		TestStart.onEdt(() -> { range.doClick(); return null; });
		try {
			assertEquals(3, (int) TestStart.onEdt(tabs::getSelectedIndex));
			assertTrue(TestStart.onEdt(() -> w.longtermTabPanel.getFilterToggle().isSelected()));
		} finally {
			TestStart.onEdt(() -> { w.longtermTabPanel.getFilterToggle().setSelected(false); tabs.setSelectedIndex(0); return null; });
		}
	}

	@Test
	void keysMoveBetweenRowsAndKeyframes() throws Exception {
		MainWindow w = load(dir, 6);
		rate(4, 0, 0, 4, 0, 0);
		select(0, 0);
		// Rows 0 and 3 are keyframes: Ctrl+Down from 0 goes to 3, and from 3, with no keyframe
		// after it, to the last row 5.
		key(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
		assertTrue(Arrays.equals(new int[] {3}, selected()), "Ctrl+Down: next keyframe");
		key(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
		assertTrue(Arrays.equals(new int[] {5}, selected()), "no keyframe after it: the last frame");
		// Ctrl+Shift+Up from row 5 extends the selection back to keyframe 3, giving 3, 4 and 5.
		key(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertTrue(Arrays.equals(new int[] {3, 4, 5}, selected()), "with Shift the selection grows");
		key(KeyEvent.VK_HOME, 0);
		assertTrue(Arrays.equals(new int[] {0}, selected()));
		key(KeyEvent.VK_DOWN, 0);
		assertTrue(Arrays.equals(new int[] {1}, selected()));
		// Shift+End from row 1 selects through the last row.
		key(KeyEvent.VK_END, InputEvent.SHIFT_DOWN_MASK);
		assertTrue(Arrays.equals(new int[] {1, 2, 3, 4, 5}, selected()));
	}

	// keyframes

	@Test
	void keyframeMenuAndKeysRateTheSelectedFrames() throws Exception {
		MainWindow w = load(dir, 5);
		select(1, 2);
		// Right-clicking a row inside the selection keeps rows 1 and 2 selected, so both get 5
		// stars.
		rowPopup(2, "Set keyframe (5 stars)");
		assertTrue(Arrays.equals(new int[] {0, 5, 5, 0, 0}, ratings()), "the right-clicked row keeps the selection");
		assertEquals(Boolean.TRUE, v(1, 0));

		select(2, 2);
		run(w.actions.createKf5Action);
		// Row 2 already has 5 stars, so setting 5 stars again clears it to 0.
		assertTrue(Arrays.equals(new int[] {0, 5, 0, 0, 0}, ratings()), "the same rating again clears it");

		select(3, 4);
		key(KeyEvent.VK_1, 0);
		// Keys act on the selected rows: 1 gives rating 4 to rows 3 and 4, then 0 clears row 4.
		assertTrue(Arrays.equals(new int[] {0, 5, 0, 4, 4}, ratings()), "key 1 gives rating 4");
		select(4, 4);
		key(KeyEvent.VK_0, 0);
		assertTrue(Arrays.equals(new int[] {0, 5, 0, 4, 0}, ratings()));
		// The popup rates row 4 back to 4 stars.
		rowPopup(4, "Set keyframe (4 stars)");
		assertTrue(Arrays.equals(new int[] {0, 5, 0, 4, 4}, ratings()));
	}

	@Test
	void removeFourStarThenRemoveAll() throws Exception {
		MainWindow w = load(dir, 5);
		rate(4, 5, 4, 2, 4);
		select(0, 0);
		run(w.actions.removeFourstarAction);
		// With a single row selected the command covers every row and clears only rating 4: 4, 5,
		// 4, 2, 4 becomes 0, 5, 0, 2, 0.
		assertTrue(Arrays.equals(new int[] {0, 5, 0, 2, 0}, ratings()), "one row selected: all rows, only rating 4");

		select(1, 2);
		run(w.actions.removeAllKfAction);
		// With two rows selected only those change: row 1 drops its 5, row 3's 2 survives; a
		// single-row selection then clears every rating, 2 included.
		assertTrue(Arrays.equals(new int[] {0, 0, 0, 2, 0}, ratings()), "only the selected rows");
		select(0, 0);
		run(w.actions.removeAllKfAction);
		assertTrue(Arrays.equals(new int[] {0, 0, 0, 0, 0}, ratings()));
	}

	@Test
	void evenlySpacedKeyframesFromHelperPanelAndCancelRestores() throws Exception {
		MainWindow w = load(dir, 5);
		rate(0, 2, 0, 0, 0);
		TestStart.later(() -> w.actions.evenKeyframesAction.actionPerformed(null));
		JDialog d = TestStart.dialog("Create evenly spaced keyframes");
		// The dialog applies its keyframes as the slider moves: three keyframes over five frames
		// land on rows 0, 2 and 4 with 4 stars, and row 1's rating 2 is left as it was.
		TestStart.onEdt(() -> { TestStart.find(d, JSlider.class, null).setValue(3); return null; });
		assertTrue(Arrays.equals(new int[] {4, 2, 4, 0, 4}, ratings()), "3 keyframes over 5 frames");
		TestStart.click(d, "OK");
		TestStart.waitFor(() -> !d.isShowing(), "the dialog to close");
		assertTrue(Arrays.equals(new int[] {4, 2, 4, 0, 4}, ratings()));
		// Confirming with OK also marks the keyframe step of the workflow as done.
		assertEquals(1, PhotoSequence.getTagLookup().getKeyframes(), "workflow: keyframes done");

		TestStart.later(() -> w.actions.evenKeyframesAction.actionPerformed(null));
		JDialog d2 = TestStart.dialog("Create evenly spaced keyframes");
		TestStart.click(d2, "5 stars");
		TestStart.onEdt(() -> { TestStart.find(d2, JSlider.class, null).setValue(2); return null; });
		// With 5 stars chosen and two keyframes, rows 0 and 4 become 5 stars; row 2 still holds
		// its 4 from before.
		assertTrue(Arrays.equals(new int[] {5, 2, 4, 0, 5}, ratings()), "5-star keyframes at both ends");
		TestStart.click(d2, "Cancel");
		TestStart.waitFor(() -> !d2.isShowing(), "the dialog to close");
		// Cancel puts back the ratings that were there when the dialog opened.
		assertTrue(Arrays.equals(new int[] {4, 2, 4, 0, 4}, ratings()), "cancel restores");
	}

	// column editing

	@Test
	void copyThenPasteCopiesTickedColumnsOnly() throws Exception {
		MainWindow w = load(dir, 4);
		set(EXPOSURE, 1.5, 0.0, 0.0, 0.0);
		set(CONTRAST, 20, 0, 0, 0);
		select(0, 0);
		run(w.actions.copyAction);
		select(2, 3);
		// Unticks every column but Exposure; the finally block ticks them all again so later
		// pastes and tests see all columns ticked.
		headerPopup(EXPOSURE, "Select only this column");
		try {
			assertFalse(((HeaderRenderer) w.getTable().getColumnModel().getColumn(CONTRAST).getHeaderRenderer()).isChecked());
			// The target rows are selected again after the header popup, before pasting.
			select(2, 3);
			run(w.actions.pasteAction);
		} finally {
			headerPopup(EXPOSURE, "Select all columns");
		}
		assertTrue(((HeaderRenderer) w.getTable().getColumnModel().getColumn(CONTRAST).getHeaderRenderer()).isChecked());
		assertEquals(Arrays.asList(1.5, 0.0, 1.5, 1.5), Arrays.asList(column(EXPOSURE)));
		// Contrast was unticked, so rows 2 and 3 keep 0 although the copied row had 20.
		assertEquals(Arrays.asList(20, 0, 0, 0), Arrays.asList(column(CONTRAST)), "unticked column not pasted");

		select(1, 1);
		run(w.actions.pasteAction);
		// With all columns ticked again, pasting onto row 1 also brings Contrast 20 there.
		assertEquals(Arrays.asList(20, 20, 0, 0), Arrays.asList(column(CONTRAST)));
	}

	@Test
	void headerPopupFillDownAndResetColumn() throws Exception {
		MainWindow w = load(dir, 4);
		set(EXPOSURE, 1.5, 0.5, -1.0, 2.0);
		// Fill down copies the first row's 1.5 into every row below.
		headerPopup(EXPOSURE, "Fill down");
		assertEquals(Arrays.asList(1.5, 1.5, 1.5, 1.5), Arrays.asList(column(EXPOSURE)));

		rate(0, 4, 0, 0);
		headerPopup(EXPOSURE, "Reset column values except keyframes");
		// Each row goes back to the value read from its file, 0.0 here, except keyframe row 1,
		// which keeps 1.5.
		assertEquals(Arrays.asList(0.0, 1.5, 0.0, 0.0), Arrays.asList(column(EXPOSURE)), "back to the XMP value but for the keyframe");
		headerPopup(EXPOSURE, "Reset column values");
		assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0), Arrays.asList(column(EXPOSURE)));
	}

	@Test
	void arithmeticDialogAddsAndMultipliesWithinColumnRange() throws Exception {
		MainWindow w = load(dir, 3);
		set(EXPOSURE, 1.0, 2.0, 4.0);
		set(CONTRAST, 10, 20, 90);
		select(0, 0);
		// Only row 0 is selected, and the result below shows a single selected row means every
		// row.
		headerPopupLater(EXPOSURE);
		answer(TestStart.dialog("Arithmetic calculation"), "1.5", "Add");
		TestStart.waitIdle(w);
		// Adding 1.5 to 1, 2, 4 gives 2.5, 3.5 and 5.5, the last clamped to the column maximum 5.
		assertEquals(Arrays.asList(2.5, 3.5, 5.0), Arrays.asList(column(EXPOSURE)), "clamped at the maximum 5");

		select(0, 1);
		headerPopupLater(CONTRAST);
		answer(TestStart.dialog("Arithmetic calculation"), "-1.5", "Mult");
		TestStart.waitIdle(w);
		// Multiplying rows 0 and 1 by -1.5 turns 10 and 20 into -15 and -30; row 2 keeps 90.
		assertEquals(Arrays.asList(-15, -30, 90), Arrays.asList(column(CONTRAST)), "only the selected rows");

		headerPopupLater(CONTRAST);
		JDialog d = TestStart.dialog("Arithmetic calculation");
		TestStart.onEdt(() -> { TestStart.find(d, JTextField.class, null).setText("0"); return null; });
		TestStart.click(d, "Div");
		TestStart.click(TestStart.dialog("Wrong number format"), "OK");
		// Dividing by zero shows a format error and leaves the arithmetic dialog open with the
		// values unchanged.
		assertTrue(TestStart.onEdt(d::isShowing), "a zero operand is refused");
		TestStart.click(d, "Close");
		TestStart.waitFor(() -> !d.isShowing(), "the dialog to close");
		assertEquals(Arrays.asList(-15, -30, 90), Arrays.asList(column(CONTRAST)));
	}

	@Test
	void cropColumnsAreFilledDownTogetherAndKeptOutOfArithmetic() throws Exception {
		MainWindow w = load(dir, 3);
		int top = PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("CropTop");
		int angle = PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("CropAngle");
		set(top, 0.1, 0.2, 0.3);
		set(angle, 1.0, 2.0, 3.0);
		headerPopupLater(top);
		answer(TestStart.dialog("Arithmetic calculation"), "2", "Mult");
		TestStart.waitIdle(w);
		// Multiplying CropTop by 2 changes nothing: crop columns are kept out of arithmetic.
		assertEquals(Arrays.asList(0.1, 0.2, 0.3), Arrays.asList(column(top)));

		headerPopup(top, "Fill down");
		assertEquals(Arrays.asList(0.1, 0.1, 0.1), Arrays.asList(column(top)));
		// Filling down CropTop also fills CropAngle, so 1.0, 2.0, 3.0 becomes 1.0 throughout.
		assertEquals(Arrays.asList(1.0, 1.0, 1.0), Arrays.asList(column(angle)), "the whole crop group");
	}

	/** Opens the arithmetic dialog from the header popup of the column; it is modal, so later. */
	static void headerPopupLater(int col) throws Exception {
		TestStart.later(headerItem(col, "Arithmetic calculation...")::doClick);
	}

	@Test
	void pasteWithEmptyClipboardOrCopyWithoutRowShowsError() throws Exception {
		MainWindow w = load(dir, 2);
		// Clearing the clipboard photo and the selection makes copy report that nothing is
		// selected and paste report the empty clipboard; each error dialog is modal, so the
		// actions run later.
		TestStart.onEdt(() -> { w.clipboardPhoto = null; w.getTable().clearSelection(); return null; });
		TestStart.later(() -> w.actions.copyAction.actionPerformed(null));
		TestStart.click(TestStart.dialog("Nothing selected"), "OK");
		TestStart.later(() -> w.actions.pasteAction.actionPerformed(null));
		TestStart.click(TestStart.dialog("The clipboard is empty."), "OK");
	}
}
