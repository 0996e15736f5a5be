/*
 * Drives the settings dialog from the menu and checks where its values end up. The first two tests
 * work the shared test window: they edit fields on the event thread, press OK or Cancel, and then
 * read the static fields of SolvaZoMain. They put back the values they change in finally blocks.
 * The exit test starts ExitRun in a child JVM whose working directory is a fresh folder, waits for
 * it to end, and then reads the user.props, the log and the JPEG it left behind. openSettings and
 * closeMessage are the shared steps that find the menu item, the dialog and its buttons.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import solvazo.MainWindow;
import solvazo.SolvaZoMain;
import solvazo.TestStart;

/**
 * Settings dialog (Edit > Settings) and exit together: the settings edited in the dialog reach
 * user.props when File > Exit ends the program. Exit ends the JVM, so that run is
 * a child JVM.
 */
class ProgramJobsSettingsTest {

	/**
	 * JUnit gives each test its own empty folder here; the exit test keeps both the photo folder
	 * and the child's working directory in it.
	 */
	@TempDir
	File dir;

	@Test
	void settingsDialogFromMenuStoresEditedValues() throws Exception {
		final MainWindow w = TestStart.window();
		// These static values are shared by everything in this JVM, so they are saved before
		// editing and restored in the finally block.
		final int fps = SolvaZoMain.playbackFps;
		final int width = SolvaZoMain.previewWidth;
		try {
			final SettingsPanel p = openSettings(w);
			// unlicensed: logo and thread count are locked, the slider stays at 4
			assertFalse(p.logoPathField.isEnabled());
			assertFalse(p.threadsSlider.isEnabled());
			assertEquals(4, p.threadsSlider.getValue());
			// Fields are set on the event thread; OK then parses them and copies them into
			// SolvaZoMain.
			TestStart.onEdt(() -> { p.fpsField.setText("24"); p.previewWidthField.setText("800"); return null; });
			TestStart.click(p, "OK");
			// The dialog hides only after OK accepts every entry, so once it is gone the new
			// values are stored.
			TestStart.waitFor(() -> !p.isShowing(), "the settings dialog to close");
			assertEquals(24, SolvaZoMain.playbackFps);
			assertEquals(800, SolvaZoMain.previewWidth);
		} finally {
			SolvaZoMain.playbackFps = fps;
			SolvaZoMain.previewWidth = width;
		}
	}

	@Test
	void invalidEntriesKeepTheDialogOpenAndReferenceAreaFallsBackToFullFrame() throws Exception {
		final MainWindow w = TestStart.window();
		final int fps = SolvaZoMain.playbackFps;
		final int width = SolvaZoMain.previewWidth;
		final float x1 = SolvaZoMain.referenceX1;
		final float x2 = SolvaZoMain.referenceX2;
		try {
			final SettingsPanel p = openSettings(w);
			// 70 frames per second is refused: a message opens, the dialog stays, and playbackFps
			// keeps its old value.
			TestStart.onEdt(() -> { p.fpsField.setText("70"); return null; });
			TestStart.click(p, "OK");
			closeMessage("Please enter a number for the frames per second.");
			assertTrue(p.isShowing());
			assertEquals(fps, SolvaZoMain.playbackFps);

			// fps 25 now passes, so only the speed factor of 0.5 raises the second message.
			TestStart.onEdt(() -> { p.fpsField.setText("25"); p.speedFactorField.setText("0.5"); return null; });
			TestStart.click(p, "OK");
			closeMessage("Please enter a correct factor.");
			assertTrue(p.isShowing());

			// x2 of 1.5 lies past the frame edge; the stored x2 becomes 1.0, while the valid x1 of
			// 0.3 is kept.
			TestStart.onEdt(() -> { p.speedFactorField.setText("1.0"); p.x1Field.setText("0.3"); p.x2Field.setText("1.5"); return null; });
			TestStart.click(p, "OK");
			TestStart.waitFor(() -> !p.isShowing(), "the settings dialog to close");
			assertEquals(0.3f, SolvaZoMain.referenceX1);
			assertEquals(1.0f, SolvaZoMain.referenceX2);

			final SettingsPanel again = openSettings(w);
			TestStart.onEdt(() -> { again.previewWidthField.setText("999"); return null; });
			TestStart.click(again, "Cancel");
			TestStart.waitFor(() -> !again.isShowing(), "the settings dialog to close");
			// Because Cancel leaves previewWidth as it was, the finally block does not restore it.
			assertEquals(width, SolvaZoMain.previewWidth, "Cancel stores nothing");
		} finally {
			SolvaZoMain.playbackFps = fps;
			SolvaZoMain.referenceX1 = x1;
			SolvaZoMain.referenceX2 = x2;
		}
	}

	@Test
	void fileExitWritesSettingsAndLastFolderToUserPropsAndEndsTheProgram() throws Exception {
		final File photos = new File(dir, "photos");
		photos.mkdir();
		TestStart.jpeg(photos, "a.jpg", 80, "2021:06:15 10:20:30");
		final File run = new File(dir, "run");
		run.mkdir();
		// The child uses the same java binary and class path. Its working directory is run, so
		// user.props and SolvaZo.log are written there, and its combined output goes to out.txt
		// for the failure messages.
		final Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dbasedir=" + System.getProperty("basedir", new File(".").getAbsolutePath()), ExitRun.class.getName(), photos.getPath())
				.directory(run).redirectErrorStream(true).redirectOutput(new File(run, "out.txt")).start();
		// The wait is 240 seconds, longer than the 120 second sleep in ExitRun, so a shutdown that
		// never comes shows up as exit code 3 rather than a timeout.
		assertTrue(child.waitFor(240, TimeUnit.SECONDS), "the program ends");
		final String out = new String(Files.readAllBytes(new File(run, "out.txt").toPath()));
		// Exit code 0 comes from the program's own shutdown; 3 means ExitRun reached its end.
		assertEquals(0, child.exitValue(), out);

		final Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(new File(run, "user.props"))) {
			props.load(in);
		}
		assertEquals("24", props.getProperty("playbackFps"));
		assertEquals(photos.getPath(), props.getProperty("path"));
		assertEquals("/usr/local/bin/exiftool", props.getProperty("path.to.exiftool"));
		// Reading the bytes as ISO-8859-1 maps each byte to one char, so the embedded text can be
		// searched.
		assertTrue(new String(Files.readAllBytes(new File(photos, "a.jpg").toPath()), "ISO-8859-1").contains("camera-raw-settings"), "the develop settings are saved into the JPEG before exit");
		assertTrue(new String(Files.readAllBytes(new File(run, "SolvaZo.log").toPath())).contains("Shutting down..."), out);
	}

	/** The child program: loads the folder, sets the playback fps in the settings dialog, then File > Exit. */
	public static final class ExitRun {

		/**
		 * Runs in the child JVM and takes the photo folder as its only argument.
		 */
		public static void main(String[] args) throws Exception {
			final MainWindow w = TestStart.open(new File(args[0]));
			final SettingsPanel p = openSettings(w);
			TestStart.onEdt(() -> { p.fpsField.setText("24"); return null; });
			TestStart.click(p, "OK");
			TestStart.waitFor(() -> !p.isShowing(), "the settings dialog to close");
			final JMenuItem exit = TestStart.onEdt(() -> TestStart.find(w.getJMenuBar(), JMenuItem.class, "Exit"));
			// Exit is clicked through later, not onEdt, and this thread then answers the question
			// that the click raises.
			TestStart.later(exit::doClick);
			// a folder never saved has unsaved changes: Yes saves them, then the program shuts down
			TestStart.click(TestStart.dialog("Unsaved data"), "Yes");
			// shutdown ends the JVM with 0; reaching the end means it did not
			Thread.sleep(120000);
			System.exit(3);
		}
	}

	/**
	 * Clicks Settings... on the event thread, waits for the Settings dialog, and returns the
	 * SettingsPanel found inside it.
	 */
	static SettingsPanel openSettings(MainWindow w) throws Exception {
		final JMenuItem item = TestStart.onEdt(() -> TestStart.find(w.getJMenuBar(), JMenuItem.class, "Settings..."));
		TestStart.onEdt(() -> { item.doClick(); return null; });
		final JDialog d = TestStart.dialog("Settings");
		return TestStart.onEdt(() -> TestStart.find(d, SettingsPanel.class, null));
	}

	/**
	 * Waits for a message with these words, presses OK, and waits until it has gone, so the next
	 * step sees the settings dialog again.
	 */
	static void closeMessage(String words) throws Exception {
		final JDialog m = TestStart.dialog(words);
		TestStart.click(m, "OK");
		TestStart.waitFor(() -> !m.isShowing(), "the message to close");
	}
}
