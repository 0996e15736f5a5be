/*
 * Drives the shared main window from TestStart through the exit questions, the registration and
 * uninstall dialogs, the help menu entries, the update check, version parsing, the main progress
 * bar with its cancel button, and the memory monitor. Each control that opens a modal dialog is
 * clicked through TestStart.later, because a modal dialog blocks the event thread until it closes.
 * The test then finds the dialog by its words, clicks its buttons and waits for it to close. All
 * tests share one window and the static task queue, so tests that queue a BusyTask cancel
 * everything in a finally block and leave the next test an idle window.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.io.NamedWorker;
import app.io.WorkerPool;

/**
 * Exit (the questions before shutdown; the shutdown itself, which ends the JVM, runs in a
 * child JVM in app.ui.ProgramJobsSettingsTest), licence dialog, info menu and update
 * check, progress bar, cancel button and memory monitor.
 */
class ProgramJobsTest {

	@TempDir
	File dir;

	@Test
	void closingWindowWhileTasksRunAsksAndNoKeepsProgramRunning() throws Exception {
		MainWindow w = TestStart.window();
		BusyTask task = new BusyTask();
		// The task goes straight into the static queue, so the close below happens while work is
		// pending, which is what makes the window ask before quitting.
		MainWindow.taskQueue.queue.add(task);
		try {
			// Sending the close before the queue reports the task could let the window close
			// without asking.
			TestStart.waitFor(() -> MainWindow.taskQueue.hasPendingWork(), "the task to run");
			// The close is dispatched later on the event thread because the modal question would
			// block dispatchEvent until answered, and the test thread could then never click it.
			TestStart.later(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
			JDialog d = TestStart.dialog("Batch processing active");
			assertTrue(TestStart.texts(d).contains("Quit anyway?"));
			TestStart.click(d, "No");
			TestStart.waitFor(() -> !d.isShowing(), "the question to close");
			assertTrue(w.isShowing());
			// Answering No must leave the running task alone, not just keep the window open.
			assertFalse(task.isCancelled(), "the running task goes on");
		} finally {
			// The queue and the batch flag are static, so they are cleared here to keep them from
			// carrying over into later tests on the same window.
			MainWindow.taskQueue.cancelAll();
			SolvaZoMain.batchStarted = false;
		}
	}

	@Test
	void exitWithUnsavedChangesClosingTheQuestionCancelsExit() throws Exception {
		TestStart.jpeg(dir, "a.jpg", 80, "2021:06:15 10:20:30");
		MainWindow w = TestStart.open(dir);
		// Forcing a save marks the photo as changed without editing it, which is what makes Exit
		// ask about unsaved data; the finally block resets it because the photo list lives on in
		// the shared window.
		w.photoList.getPhoto(0).setForceSave(true);
		try {
			TestStart.later(menuItem(w, "Exit")::doClick);
			JDialog d = TestStart.dialog("Unsaved data");
			assertTrue(TestStart.texts(d).contains("There are unsaved changes."));
			// Closing the question by its window frame, not by a button, must count as cancelling
			// the exit, so the main window has to stay showing.
			TestStart.onEdt(() -> { d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)); return null; });
			TestStart.waitFor(() -> !d.isShowing(), "the question to close");
			assertTrue(w.isShowing());
		} finally {
			w.photoList.getPhoto(0).setForceSave(false);
			SolvaZoMain.batchStarted = false;
		}
	}

	@Test
	void registerShowsUnlicensedStateAndRefusesInstalledKeyFile() throws Exception {
		MainWindow w = TestStart.window();
		File key = new File(dir, "my.lic");
		// The file holds plain text, so the licence manager has to refuse it as invalid.
		Files.write(key.toPath(), "not a licence".getBytes());

		TestStart.later(menuItem(w, "Register")::doClick);
		JDialog reg = TestStart.dialog("Registration");
		assertTrue(TestStart.texts(reg).contains("No license is installed."));
		// With no licence installed there is nothing to remove, so Uninstall starts disabled.
		assertFalse(button(reg, "Uninstall key").isEnabled());

		TestStart.click(reg, "Install key");
		JFileChooser chooser = chooser();
		// Setting the file and approving it on the event thread acts as the user picking the key
		// file in the chooser.
		TestStart.onEdt(() -> { chooser.setSelectedFile(key); chooser.approveSelection(); return null; });
		JDialog error = TestStart.dialog("The license is not valid.");
		assertEquals("Error", error.getTitle());
		TestStart.click(error, "OK");

		TestStart.waitFor(() -> !error.isShowing(), "the error to close");
		// After the refusal the program stays unlicensed, and the dialog still offers Install and
		// shows the unlicensed text.
		assertFalse(SolvaZoMain.license.isLicensed());
		assertTrue(button(reg, "Install key").isEnabled());
		assertTrue(TestStart.texts(reg).contains("No license is installed."));
		TestStart.click(reg, "Close");
		TestStart.waitFor(() -> !reg.isShowing(), "the registration dialog to close");
	}

	@Test
	void uninstallAsksFirstAndReportsRemoval() throws Exception {
		MainWindow w = TestStart.window();
		TestStart.later(menuItem(w, "Register")::doClick);
		JDialog reg = TestStart.dialog("Registration");
		// enabled as it is for an installed licence, which the stand-in never accepts
		TestStart.onEdt(() -> { TestStart.find(reg, AbstractButton.class, "Uninstall key").setEnabled(true); return null; });

		TestStart.click(reg, "Uninstall key");
		JDialog ask = TestStart.dialog("Do you really want to uninstall the license?");
		TestStart.click(ask, "No");
		TestStart.waitFor(() -> !ask.isShowing(), "the question to close");
		// No must keep Uninstall enabled, so nothing was removed.
		assertTrue(button(reg, "Uninstall key").isEnabled(), "No keeps the state");

		TestStart.click(reg, "Uninstall key");
		JDialog ask2 = TestStart.dialog("Do you really want to uninstall the license?");
		TestStart.click(ask2, "Yes");
		// Yes removes the licence, reports it, and switches the buttons to the unlicensed state
		// checked below.
		JDialog done = TestStart.dialog("The license has been removed.");
		TestStart.click(done, "OK");
		TestStart.waitFor(() -> !done.isShowing(), "the message to close");
		assertFalse(button(reg, "Uninstall key").isEnabled());
		assertTrue(button(reg, "Install key").isEnabled());
		TestStart.click(reg, "Close");
		TestStart.waitFor(() -> !reg.isShowing(), "the registration dialog to close");
	}

	@Test
	void aboutShowsVersionAndAsksUnlicensedUsersForALicence() throws Exception {
		MainWindow w = TestStart.window();
		TestStart.later(menuItem(w, "About...")::doClick);
		JDialog d = TestStart.dialog("About SolvaZo");
		String text = TestStart.texts(d);
		// The expected version comes from the window's own message bundle, so the test follows
		// whatever version the bundle holds.
		assertTrue(text.contains("SolvaZo " + w.messages.getString("Application.version")));
		// This request appears because no licence is installed in a test run.
		assertTrue(text.contains("If you use this program regularly, please get a license."));
		TestStart.click(d, "OK");
		TestStart.waitFor(() -> !d.isShowing(), "the about dialog to close");
	}

	@Test
	void homepageAndForumWithoutBrowserShowTheAddressToOpen() throws Exception {
		MainWindow w = TestStart.window();
		// Each pair holds a menu item text and the address its message must show when the browser
		// cannot be launched.
		String[][] links = { { "SolvaZo Homepage", "http://homepage.example/" }, { "User-Forum", "http://forum.vendor.example/" } };
		for (String[] link : links) {
			TestStart.later(menuItem(w, link[0])::doClick);
			JDialog d = TestStart.dialog("Could not launch your browser.");
			// The menu text is the failure message, so a failing assertion names the entry that
			// failed.
			assertTrue(TestStart.texts(d).contains(link[1]), link[0]);
			TestStart.click(d, "OK");
			TestStart.waitFor(() -> !d.isShowing(), "the message to close");
		}
	}

	@Test
	void showLogListsLogAndMailWithoutMailClientThrowsNothing() throws Exception {
		MainWindow w = TestStart.window();
		TestStart.later(menuItem(w, "Show log")::doClick);
		JDialog d = TestStart.dialog("Please send this log file with your question.");
		String text = TestStart.texts(d);
		assertTrue(text.contains("Support request from user running evaluation version."));
		assertTrue(text.contains("Log file was created"), "the log follows");
		// The mail button is clicked directly on the event thread, so any exception it throws is
		// rethrown by onEdt and fails the test. The log dialog must stay open afterwards.
		TestStart.onEdt(() -> { TestStart.find(d, AbstractButton.class, "Send via e-mail").doClick(); return null; });
		assertTrue(d.isShowing());
		TestStart.click(d, "OK");
		TestStart.waitFor(() -> !d.isShowing(), "the log dialog to close");
	}

	@Test
	void updateCheckWithoutNetworkEndsQuietlyWithEmptyVersionInfo() throws Exception {
		MainWindow w = TestStart.window();
		// The windows that exist before the check are recorded, so that only dialogs opened by the
		// check count below.
		List<Window> before = Arrays.asList(Window.getWindows());
		UpdateCheckWorker check = new UpdateCheckWorker(w);
		WorkerPool.getInstance().submit(check);
		// get waits up to 60 seconds for the worker and rethrows its failure, so an exception in
		// the check fails the test.
		check.get(60, TimeUnit.SECONDS);
		// then the DNG converter version check it starts
		Thread.sleep(3000);
		// With no network the latest version and build stay empty strings rather than null.
		assertEquals("", w.app.getVersionInfo().getLatestVersion());
		assertEquals("", w.app.getVersionInfo().getLatestBuild());
		// Any new showing JDialog fails the test, because a check without network has to end
		// without asking the user anything.
		for (Window win : Window.getWindows()) {
			assertFalse(win instanceof JDialog && win.isShowing() && !before.contains(win), "no dialog: " + win);
		}
	}

	@Test
	void versionNumbersPackTwoDigitsPerPartAndRejectMalformedOnes() {
		// Each part takes two decimal digits and missing parts count as zero, so 3, 10, 2, 0 packs
		// to 3 000 000 + 100 000 + 200 = 3100200.
		assertEquals(3100200L, MainWindow.parseVersionNumber("3.10.2"));
		// 11.2 packs to 11020000 and 9.12.1 to 9120100, so the comparison is by parts, not by
		// string.
		assertTrue(MainWindow.parseVersionNumber("11.2") > MainWindow.parseVersionNumber("9.12.1"));
		// More than four parts and an empty string both give -1.
		assertEquals(-1L, MainWindow.parseVersionNumber("1.2.3.4.5"));
		assertEquals(-1L, MainWindow.parseVersionNumber(""));
	}

	@Test
	void mainProgressBarShowsRunningTaskAndCancelButtonStopsIt() throws Exception {
		TestStart.window();
		BusyTask task = new BusyTask();
		MainWindow.taskQueue.queue.add(task);
		try {
			// Waiting for the task's "Working" text shows that updateMainProgress reaches the main
			// bar, not just that the bar is visible.
			TestStart.waitFor(() -> MainWindow.progressBar.isShowing() && MainWindow.progressBar.getString().contains("Working"), "the progress bar");
			// The maximum follows the total of 100 that BusyTask passes.
			assertEquals(100, MainWindow.progressBar.getMaximum());
			TestStart.onEdt(() -> { MainWindow.mainCancelButton.doClick(); return null; });
			// The bar must hide once the task ends after the cancel click. The finally block of
			// BusyTask sends the empty update that allows this.
			TestStart.waitFor(() -> task.isDone() && !MainWindow.progressBar.isShowing(), "the task to stop and the bar to hide");
			assertTrue(task.isCancelled());
			// Cancelling must also leave nothing pending in the queue.
			assertFalse(MainWindow.taskQueue.hasPendingWork());
		} finally {
			MainWindow.taskQueue.cancelAll();
		}
	}

	@Test
	void memoryMonitorShowsFreeAndMaximumMemory() throws Exception {
		MainWindow w = TestStart.window();
		// The test waits for the first memory sample, because the labels are empty until the
		// monitor has run.
		TestStart.waitFor(() -> !w.memorySamples.isEmpty() && w.labelA.getText() != null, "the memory monitor");
		// The label shows only digits after "Free: ", with no unit.
		assertTrue(w.labelA.getText().matches("Free: \\d+"), w.labelA.getText());
		// The maximum heap is shown in whole megabytes in brackets, for example 4294967296 bytes
		// gives "(4096)".
		assertEquals("(" + Runtime.getRuntime().maxMemory() / 1024 / 1024 + ")", w.statusLabel2.getText());
	}

	/** Reports its progress on the main bar until it is cancelled, as the program's tasks do. */
	static final class BusyTask extends NamedWorker {

		BusyTask() {
			// The worker name matches the key that its progress updates use.
			super("TEST.BUSY", false);
		}

		@Override
		protected Object doInBackground() throws Exception {
			try {
				// A hundred steps of 300 ms take about 30 seconds, long enough for the tests to
				// see the task running and cancel it before it finishes.
				for (int i = 0; i < 100; i++) {
					MainWindow.updateMainProgress("TEST.BUSY", "Working", i, 100);
					Thread.sleep(300);
				}
			} finally {
				// This update runs on every exit, also when the sleep is interrupted by a cancel,
				// and it clears the task's entry on the main bar.
				MainWindow.updateMainProgress("TEST.BUSY", "", 0, 0);
			}
			return "done";
		}
	}

	/**
	 * The search runs on the event thread and goes into each menu's popup, so nested items are
	 * found. It gives null when no item has exactly this text.
	 */
	static JMenuItem menuItem(MainWindow w, String text) throws Exception {
		return TestStart.onEdt(() -> TestStart.find(w.getJMenuBar(), JMenuItem.class, text));
	}

	static AbstractButton button(java.awt.Container c, String text) throws Exception {
		return TestStart.onEdt(() -> TestStart.find(c, AbstractButton.class, text));
	}

	/** The file chooser of the showing dialog that holds one. */
	static JFileChooser chooser() throws Exception {
		// A one-element array lets the lambda hand back the chooser it finds.
		final JFileChooser[] found = new JFileChooser[1];
		TestStart.waitFor(() -> {
			for (Window win : Window.getWindows()) {
				if (win instanceof JDialog && win.isShowing()) {
					// A null text makes any file chooser match, and a dialog without one gives
					// null, so the loop goes on to the next window.
					found[0] = TestStart.find((JDialog) win, JFileChooser.class, null);
					if (found[0] != null) {
						return true;
					}
				}
			}
			return false;
		}, "a file chooser");
		return found[0];
	}
}
