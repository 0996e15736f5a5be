/*
 * Builds small JPEG sequences in temporary folders, opens them in the shared window and drives the
 * workflow tabs. It covers the deflicker step on the Basic tab and its twin on the Video tab,
 * saving, the finished mark, and the per-folder state that the folder tree shows. What the program
 * stores is read back from .lrt/lrtsequence.properties inside the folder. Because every test
 * shares one window, each test that opens a step clears its selections or unchecks the Video
 * deflicker toggle at the end and switches to tab 2.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.AutoSizeTabbedPane;
import app.ui2.WorkflowTabPanel;
import app.ui2.WorkflowState;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/** Workflow tabs with their step buttons, and the per-folder workflow state. */
class WorkflowJobsTest {

	@TempDir
	File dir;

	@TempDir
	File other;

	private static File jpegs(File dir, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Frame i is named frame(10+i).jpg, has grey 60+5i and is taken at second 10+i; for
			// example i = 2 gives frame12.jpg, grey 70, 10:20:12. Counts up to 50 keep the seconds
			// valid.
			TestStart.jpeg(dir, "frame" + (10 + i) + ".jpg", 60 + 5 * i, "2021:06:15 10:20:" + (10 + i));
		}
		return dir;
	}

	/** Frames whose brightness jumps up and down, as a deflicker sees them. */
	private static File flickering(File dir, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Even frames get grey 70 and odd frames 110, so the brightness alternates from frame
			// to frame.
			TestStart.jpeg(dir, "frame" + (10 + i) + ".jpg", i % 2 == 0 ? 70 : 110, "2021:06:15 10:20:" + (10 + i));
		}
		return dir;
	}

	private static Properties sequenceProperties(File dir) throws Exception {
		final Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(new File(dir, ".lrt/lrtsequence.properties"))) {
			p.load(in);
		}
		return p;
	}

	/** Reloads the folder tree so that it holds the new folders, and shows the folder in it. */
	private static void reloadTree(MainWindow w, File dir) throws Exception {
		TestStart.onEdt(() -> { ((WindowsDirectoryChooserUI) w.dirChooser.getUI()).refreshTree(dir); return null; });
		TestStart.waitIdle(w);
	}

	private static WindowsDirectoryChooserUI.FileTreeNode treeNode(MainWindow w, File dir) throws Exception {
		return TestStart.onEdt(() -> (WindowsDirectoryChooserUI.FileTreeNode) ((WindowsDirectoryChooserUI) w.dirChooser.getUI()).findNodeForFile(dir));
	}

	private static void showTab(MainWindow w, int index) throws Exception {
		final JTabbedPane tabs = TestStart.onEdt(() -> TestStart.find(w, AutoSizeTabbedPane.class, null));
		TestStart.onEdt(() -> { tabs.setSelectedIndex(index); return null; });
	}

	private static AbstractButton step(WorkflowTabPanel tab, String textKey) throws Exception {
		// The button is found by its translated text, so the key has to exist in Messages.
		return TestStart.onEdt(() -> TestStart.find(tab, AbstractButton.class, Messages.getString(textKey)));
	}

	private static boolean shown(WorkflowTabPanel tab, String section) throws Exception {
		return TestStart.onEdt(() -> tab.getItem(section).isVisible());
	}

	@Test
	void stepButtonsOpenTheirSectionsAndSaveClosesThemAndStoresTheState() throws Exception {
		// Ten frames is the smallest sequence the deflicker step accepts, as the test for three
		// frames shows.
		final MainWindow w = TestStart.open(flickering(dir, 10));
		showTab(w, 1);
		final AbstractButton deflicker = step(w.basicTabPanel, "GARNODEX.IF.NECESSARY");

		// The click runs directly on the event thread because a sequence of ten frames opens no
		// modal dialog.
		TestStart.onEdt(() -> { deflicker.doClick(); return null; });
		assertTrue(shown(w.basicTabPanel, "GARNODEX"), "the deflicker options open under the Basic tab");
		assertTrue(w.videoTabPanel.getGarnodexToggle().isSelected(), "the Video tab's deflicker step follows");
		assertTrue(shown(w.videoTabPanel, "GARNODEX2"));
		// The calculated deflicker has to be applied before saving, otherwise the save warns
		// instead, as the next test shows.
		TestStart.click(w.basicTabPanel, Messages.getString("GARNODEX.APPLY"));
		TestStart.waitIdle(w);

		TestStart.click(w.basicTabPanel, Messages.getString("SAVE"));
		TestStart.waitIdle(w);

		// a save starts a fresh log
		final String log = w.getLogArea().getText();
		// One XMP file is saved per frame, so ten frames give the count 10 in the log.
		assertTrue(log.contains("10 " + Messages.getString("XMP.FILES.SUCCESSFULLY.SAVED")), log);
		assertFalse(deflicker.isSelected(), "saving ends the step");
		assertFalse(shown(w.basicTabPanel, "GARNODEX"));
		final Properties stored = sequenceProperties(dir);
		assertEquals("1", stored.getProperty("Workflow.initialized"));
		// A save marks the workflow as started but not finished.
		assertEquals("0", stored.getProperty("Workflow.finished"));

		// Unchecking the Video tab's toggle keeps the step from staying open for the next test on
		// the shared window.
		TestStart.onEdt(() -> { w.videoTabPanel.uncheckGarnodex(); return null; });
		showTab(w, 2);
	}

	@Test
	void saveWarnsWhileTheCalculatedDeflickerIsNotApplied() throws Exception {
		final MainWindow w = TestStart.open(flickering(dir, 10));
		showTab(w, 1);
		final AbstractButton deflicker = step(w.basicTabPanel, "GARNODEX.IF.NECESSARY");
		TestStart.onEdt(() -> { deflicker.doClick(); return null; });
		// The log length is noted so that the check below can show the save wrote nothing.
		final int logged = w.getLogArea().getText().length();

		TestStart.click(w.basicTabPanel, Messages.getString("SAVE"));
		final JDialog warning = TestStart.dialog(Messages.getString("GARNODEX.NOT.APPLIED"));
		TestStart.click(warning, "OK");
		TestStart.waitIdle(w);

		assertEquals(logged, w.getLogArea().getText().length(), "nothing saved");
		TestStart.onEdt(() -> { w.basicTabPanel.clearSelections(); return null; });
		showTab(w, 2);
	}

	@Test
	void deflickerStepRefusesSequencesUnderTenFrames() throws Exception {
		// Three frames are fewer than ten, so the deflicker step must refuse them.
		final MainWindow w = TestStart.open(jpegs(dir, 3));
		showTab(w, 1);
		final AbstractButton deflicker = step(w.basicTabPanel, "GARNODEX.IF.NECESSARY");

		// The click is queued because the refusal opens a modal dialog.
		TestStart.later(deflicker::doClick);
		final JDialog tooShort = TestStart.dialog(Messages.getString("ERROR"));
		assertTrue(TestStart.texts(tooShort).contains(Messages.getString("SEQUENCE.TOO.SHORT.FOR.GARNODEX")));
		TestStart.click(tooShort, "OK");
		TestStart.waitFor(() -> !tooShort.isShowing(), "the message closed");
		// the Video tab's deflicker step follows the click and gives the same answer
		final JDialog again = TestStart.dialog(Messages.getString("SEQUENCE.TOO.SHORT.FOR.GARNODEX"));
		TestStart.click(again, "OK");
		TestStart.waitIdle(w);

		assertFalse(shown(w.basicTabPanel, "GARNODEX"));
		assertFalse(shown(w.videoTabPanel, "GARNODEX2"));
		TestStart.onEdt(() -> { w.basicTabPanel.clearSelections(); w.videoTabPanel.uncheckGarnodex(); return null; });
		showTab(w, 2);
	}

	@Test
	void finishedMarkIsStoredPerFolderShownInTheTreeAndRestored() throws Exception {
		jpegs(dir, 2);
		jpegs(other, 1);
		// The tree is reloaded first so that it holds the new folder and can show its status.
		reloadTree(TestStart.window(), dir);
		final MainWindow w = TestStart.open(dir);
		final AbstractButton finished = PreviewJobsTest.button(w, "MARK.AS.FINISHED.TT");
		final AbstractButton crop = PreviewJobsTest.button(w, "CROP.TT");
		assertFalse(finished.isSelected());

		TestStart.onEdt(() -> { finished.doClick(); return null; });
		TestStart.waitIdle(w);
		assertEquals("1", sequenceProperties(dir).getProperty("Workflow.finished"));
		// The tree node picks up the finished mark as soon as it is stored.
		assertEquals(1, treeNode(w, dir).getStatus().getFinished(), "the folder tree shows the folder as finished");

		TestStart.open(other);
		assertFalse(finished.isSelected(), "another folder is not finished");
		TestStart.open(dir);
		assertTrue(finished.isSelected(), "the mark comes back with the folder");
		// The finished mark and the crop frame toggle are separate buttons, so restoring the mark
		// must leave the crop toggle selected.
		assertTrue(crop.isSelected(), "the crop frame toggle is not touched");

		TestStart.onEdt(() -> { finished.doClick(); return null; });
		TestStart.waitIdle(w);
		assertEquals("0", sequenceProperties(dir).getProperty("Workflow.finished"));
		assertEquals(0, treeNode(w, dir).getStatus().getFinished());
	}

	@Test
	void treeReadsTheStateOfFoldersFromTheirSequenceProperties() throws Exception {
		final MainWindow w = TestStart.window();
		final File lrt = new File(other, ".lrt");
		assertTrue(lrt.mkdir());
		// Properties.load reads a byte stream as ISO-8859-1, so the file is written in that
		// encoding.
		Files.write(new File(lrt, "lrtsequence.properties").toPath(), String.join("\n",
				"Workflow.keyframes=1", "Workflow.visualPreviews=yes", "Workflow.finished=1",
				"array.Render.File.0=" + new File(other, "clip.mp4").getPath()).getBytes("ISO-8859-1"));

		reloadTree(w, other);
		final WorkflowState state = treeNode(w, other).getStatus();

		assertEquals(1, state.getKeyframes());
		// "yes" is not a number, so the tree counts that step as not done.
		assertEquals(0, state.getVisualPreviews(), "an unreadable flag counts as not done");
		assertEquals(1, state.getFinished());
		assertEquals(0, state.getInitialized(), "a missing flag counts as not done");
		assertEquals(1, state.getRenderFile(), "a listed render file marks the render step");
	}
}
