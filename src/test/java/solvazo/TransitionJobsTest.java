/*
 * Runs the transition actions of the shared main window on short photo sequences and checks the
 * value each frame ends up with. Most tests start with TableJobsTest.load for the number of frames
 * they need. They rate frames with rate, where 4 and 5 stars mark keyframes, and fill columns with
 * set. Then they start an action from the menu bar, a header popup, run, or a path that opens a
 * modal dialog, and read the columns back with column. TestStart hands every test the same window,
 * so a test that unticks a header or changes the curve restores it in a finally block.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static solvazo.TableJobsTest.CONTRAST;
import static solvazo.TableJobsTest.EXPOSURE;
import static solvazo.TableJobsTest.column;
import static solvazo.TableJobsTest.rate;
import static solvazo.TableJobsTest.run;
import static solvazo.TableJobsTest.select;
import static solvazo.TableJobsTest.set;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui.HeaderRenderer;
import app.ui2.TransitionDialog;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;

/** Transitions through the keyframes, from the window the program builds. */
class TransitionJobsTest {

	@TempDir
	File dir;

	/**
	 * Compares without a message. The overload below does the work.
	 */
	static void assertValues(List<Double> expected, Object[] actual) {
		assertValues(expected, actual, "");
	}

	/**
	 * The lengths are checked first, so a column with too many or too few frames fails before any
	 * single value is compared.
	 */
	static void assertValues(List<Double> expected, Object[] actual, String message) {
		assertEquals(expected.size(), actual.length);
		for (int i = 0; i < actual.length; i++) {
			// Cells are cast to Number, so integer columns such as Contrast compare as well as
			// Double ones. The tolerance is 1e-6, and a failure names the frame and prints the
			// whole column.
			assertEquals(expected.get(i), ((Number) actual[i]).doubleValue(), 1e-6, message + ": frame " + i + " of " + Arrays.toString(actual));
		}
	}

	@Test
	void autoTransitionFromMenuDrawsStraightLineBetweenTwoKeyframes() throws Exception {
		MainWindow w = TableJobsTest.load(dir, 5);
		rate(4, 0, 0, 0, 4);
		set(EXPOSURE, 0.0, 0.0, 0.0, 0.0, 2.0);
		set(CONTRAST, 0, 0, 0, 0, 40);
		// TestStart.find looks inside each JMenu's popup menu, so it finds the item without
		// opening the menu.
		JMenuItem auto = TestStart.onEdt(() -> TestStart.find(w.getJMenuBar(), JMenuItem.class, "Auto transition"));
		TestStart.onEdt(() -> { auto.doClick(); return null; });
		// waitIdle polls until the window's task queue and running tasks are done, for up to 60 s,
		// before the values are read.
		TestStart.waitIdle(w);
		// There are four steps between keyframes 0 and 4, so Exposure rises 2.0 / 4 = 0.5 per
		// frame and Contrast rises 40 / 4 = 10.
		assertValues(Arrays.asList(0.0, 0.5, 1.0, 1.5, 2.0), column(EXPOSURE));
		assertValues(Arrays.asList(0.0, 10.0, 20.0, 30.0, 40.0), column(CONTRAST));
		assertEquals(1, PhotoSequence.getTagLookup().getAutoTransition(), "workflow: auto transition done");
	}

	@Test
	void autoTransitionKeepsEveryKeyframeValue() throws Exception {
		MainWindow w = TableJobsTest.load(dir, 7);
		// The keyframes are frames 0, 3 and 6, holding 0, 3 and 0. Each stretch is three frames
		// long, so the line moves by 1 per frame and passes exactly through 3.0.
		rate(4, 0, 0, 4, 0, 0, 4);
		set(EXPOSURE, 0.0, 0.0, 0.0, 3.0, 0.0, 0.0, 0.0);
		run(w.actions.autoTransitionAction);
		assertValues(Arrays.asList(0.0, 1.0, 2.0, 3.0, 2.0, 1.0, 0.0), column(EXPOSURE));
	}

	@Test
	void cropColumnsFollowFiveStarKeyframesOtherColumnsFourStar() throws Exception {
		MainWindow w = TableJobsTest.load(dir, 5);
		// Frames 0 and 4 have 5 stars and frame 2 has 4 stars. Exposure follows all three
		// keyframes, while the crop columns follow only the 5-star pair.
		rate(5, 0, 4, 0, 5);
		set(EXPOSURE, 0.0, 0.0, 2.0, 0.0, 0.0);
		int top = PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("CropTop");
		int right = PhotoTableModel.fixedColumnCount + PhotoSettings.indexOfProperty("CropRight");
		set(top, 0.0, 0.0, 0.9, 0.0, 0.1);
		set(top + 1, 0.0, 0.0, 0.0, 0.0, 0.1);
		set(top + 2, 1.0, 1.0, 1.0, 1.0, 0.9);
		set(right, 1.0, 1.0, 1.0, 1.0, 0.9);
		run(w.actions.autoTransitionAction);
		assertValues(Arrays.asList(0.0, 1.0, 2.0, 1.0, 0.0), column(EXPOSURE), "through the 4-star frame");
		// The 0.9 at 4-star frame 2 is ignored. Top runs from 0.0 to 0.1 in four steps of 0.025.
		assertValues(Arrays.asList(0.0, 0.025, 0.05, 0.075, 0.1), column(top), "only the 5-star frames");
		assertValues(Arrays.asList(1.0, 0.975, 0.95, 0.925, 0.9), column(right));
	}

	@Test
	void autoTransitionOverLongStretchesFollowsSmoothCurveThroughKeyframes() throws Exception {
		MainWindow w = TableJobsTest.load(dir, 31);
		int[] ratings = new int[31];
		// The three keyframes split the 31 frames into two stretches of 15 frames each.
		ratings[0] = ratings[15] = ratings[30] = 4;
		rate(ratings);
		Object[] values = new Object[31];
		Arrays.fill(values, 0.0);
		values[15] = 3.0;
		set(EXPOSURE, values);
		// The listener is attached before the action runs. Because it uses compareAndSet(false,
		// …), the flag stays true once a single event arrives off the event thread.
		java.util.concurrent.atomic.AtomicBoolean offEdt = TestStart.tableEventsOffEdt(w);
		run(w.actions.autoTransitionAction);
		assertFalse(offEdt.get(), "the table hears of the new values on the event thread");
		Object[] curve = column(EXPOSURE);
		assertEquals(0.0, (Double) curve[0], 1e-6);
		assertEquals(3.0, (Double) curve[15], 1e-6);
		assertEquals(0.0, (Double) curve[30], 1e-6);
		for (int i = 1; i <= 15; i++) {
			assertTrue((Double) curve[i] > (Double) curve[i - 1], "rises to the keyframe: " + Arrays.toString(curve));
			assertTrue((Double) curve[15 + i] < (Double) curve[15 + i - 1], "falls after it: " + Arrays.toString(curve));
		}
		// A straight line would give 3.0 × 14 / 15 = 2.8 at frame 14. A value above that shows the
		// curve bends over at the keyframe.
		assertTrue((Double) curve[14] > 3.0 * 14 / 15, "rounded at the top, not a straight line: " + Arrays.toString(curve));
	}

	@Test
	void autoTransitionSkipsUntickedColumnAndRunsPerColumnFromHeader() throws Exception {
		MainWindow w = TableJobsTest.load(dir, 3);
		rate(4, 0, 4);
		set(EXPOSURE, 0.0, 0.0, 1.0);
		set(CONTRAST, 0, 0, 50);
		HeaderRenderer exposureHeader = (HeaderRenderer) w.getTable().getColumnModel().getColumn(EXPOSURE).getHeaderRenderer();
		// The header click unticks the Exposure column. The tick is restored in finally because
		// later tests share this header.
		TableJobsTest.headerClick(EXPOSURE);
		try {
			assertFalse(exposureHeader.isChecked());
			run(w.actions.autoTransitionAction);
		} finally {
			TestStart.onEdt(() -> { exposureHeader.tick(); return null; });
		}
		assertValues(Arrays.asList(0.0, 0.0, 1.0), column(EXPOSURE));
		// Exposure keeps its values while Contrast is filled: 0 → 50 over two steps gives 25.
		assertValues(Arrays.asList(0.0, 25.0, 50.0), column(CONTRAST));

		set(CONTRAST, 0, 0, 20);
		TableJobsTest.headerPopup(EXPOSURE, "Auto transition");
		// The header popup affects only Exposure, so 0 → 1 gives 0.5 in the middle, and the
		// Contrast reset to 0, 0, 20 is left as it is.
		assertValues(Arrays.asList(0.0, 0.5, 1.0), column(EXPOSURE));
		assertValues(Arrays.asList(0.0, 0.0, 20.0), column(CONTRAST), "only the clicked column");
	}

	@Test
	void linearEasedAndCurvedOnTheSelectedFrames() throws Exception {
		MainWindow w = TableJobsTest.load(dir, 5);
		rate(4, 0, 0, 0, 4);
		set(EXPOSURE, 0.0, 0.0, 0.0, 0.0, 2.0);
		select(0, 4);
		run(w.actions.linearAction);
		assertValues(Arrays.asList(0.0, 0.5, 1.0, 1.5, 2.0), column(EXPOSURE));

		run(w.actions.easedTransitionAction);
		// These values fit 3t² − 2t³ scaled to 2.0. At t = 0.25 that is 0.15625 × 2 = 0.3125, and
		// at t = 0.5 it is 1.0.
		assertValues(Arrays.asList(0.0, 0.3125, 1.0, 1.6875, 2.0), column(EXPOSURE));

		// the curve of the transition dialog; its start is S-shape, symmetric about the middle
		run(w.actions.easedAction);
		Object[] curved = column(EXPOSURE);
		assertEquals(1.0, (Double) curved[2], 1e-6);
		assertTrue((Double) curved[1] < 0.5 && (Double) curved[1] > 0, Arrays.toString(curved));
		// Values that add up to the end value 2.0 on either side of the middle show the S-shape is
		// symmetric.
		assertEquals(2.0, (Double) curved[1] + (Double) curved[3], 1e-6);

		set(EXPOSURE, 0.0, 1.0, 5.0, -1.0, 2.0);
		select(1, 3);
		run(w.actions.linearAction);
		// Only frames 1 to 3 change: the line from 1.0 to -1.0 puts 0.0 at frame 2. Frames 0 and 4
		// stay outside the selection.
		assertValues(Arrays.asList(0.0, 1.0, 0.0, -1.0, 2.0), column(EXPOSURE));
	}

	@Test
	void manualTransitionOverMiddleKeyframeAsksFirst() throws Exception {
		MainWindow w = TableJobsTest.load(dir, 3);
		// All three frames are keyframes, so the selection 0..2 includes the middle keyframe that
		// holds 3.0.
		rate(4, 4, 4);
		set(EXPOSURE, 0.0, 3.0, 1.0);
		select(0, 2);
		// The action is queued with invokeLater because it opens a modal dialog. Calling it
		// through onEdt would block the test until the dialog closed.
		TestStart.later(() -> w.actions.linearAction.actionPerformed(null));
		TestStart.click(TestStart.dialog("Modifying keyframes"), "No");
		TestStart.waitIdle(w);
		assertValues(Arrays.asList(0.0, 3.0, 1.0), column(EXPOSURE));

		TestStart.later(() -> w.actions.linearAction.actionPerformed(null));
		TestStart.click(TestStart.dialog("Modifying keyframes"), "Yes");
		TestStart.waitIdle(w);
		assertValues(Arrays.asList(0.0, 0.5, 1.0), column(EXPOSURE));
	}

	@Test
	void transitionDialogFromMenuSetsTheCurve() throws Exception {
		MainWindow w = TestStart.window();
		JMenuItem show = TestStart.onEdt(() -> TestStart.find(w.getJMenuBar(), JMenuItem.class, "Show transitions"));
		TestStart.onEdt(() -> { show.doClick(); return null; });
		TransitionDialog d = w.getTransitionDialog();
		assertTrue(TestStart.onEdt(d::isShowing));
		JSlider slope = d.getTransitionPanel().getSlopeSlider();
		try {
			TestStart.click(d, "Ease in");
			TestStart.onEdt(() -> null);
			assertEquals(60, w.compensationCurve.endAngle);
			assertEquals(0, w.compensationCurve.startAngle);
			assertTrue(w.compensationCurve.progress(0.25) < 0.25, "eases in: slow start");
			// With Ease in selected, the slope slider is disabled. It becomes usable again under
			// Custom.
			assertFalse(TestStart.onEdt(slope::isEnabled));

			TestStart.click(d, "Custom");
			TestStart.onEdt(() -> { slope.setValue(20); return null; });
			// A slider value of 20 becomes a slope of 0.2.
			assertEquals(0.2, w.compensationCurve.slope, 1e-9);
		} finally {
			// S-shape and its slope of 0.5 are restored even after a failed assertion, since every
			// later test uses this window's curve.
			TestStart.click(d, "S-shape");
			TestStart.click(d, "Close");
		}
		TestStart.waitFor(() -> !d.isShowing(), "the dialog to close");
		assertEquals(0.5, w.compensationCurve.slope, 1e-9);
	}
}
