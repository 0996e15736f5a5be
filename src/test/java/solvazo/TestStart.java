package solvazo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import app.io.LicenseManager;

/**
 * What SolvaZoMain.main does once its licence check has passed: settings and logger (the class's
 * static start), the UI init, the main window with its tools, the snapshot manager, and loading
 * a folder. No licence is installed, so every licence gate answers as for an unlicensed user.
 * One window serves all tests of a run.
 */
public final class TestStart {

	private static MainWindow window;

	public static synchronized MainWindow window() throws Exception {
		if (window == null) {
			final SolvaZoMain wrapper = new SolvaZoMain();
			// main keeps a second instance as the one getInstance() hands out
			final java.lang.reflect.Field instance = SolvaZoMain.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, new SolvaZoMain());
			SolvaZoMain.setDngConverterPath(new File(System.getProperty("basedir", "."), "stubs/dngconverter").getAbsolutePath());
			SwingUtilities.invokeAndWait(new UiInitTask());
			BatchProcessor.applyLookAndFeelTheme(wrapper);
			SolvaZoMain.license = new LicenseManager(wrapper, SolvaZoMain.log);
			SolvaZoMain.mainWindow = new MainWindow(wrapper);
			SolvaZoMain.checkExifTool();
			// saveAndExit stops exiftool when the program ends; a test run ends without it
			Runtime.getRuntime().addShutdownHook(new Thread(() -> app.io.ExifTool.getInstance().stop()));
			SolvaZoMain.checkDngConverter();
			SolvaZoMain.mainController = new SnapshotManager(wrapper, SolvaZoMain.mainWindow);
			SolvaZoMain.mainWindow.setBounds(0, 0, 1400, 900);
			SwingUtilities.invokeAndWait(() -> SolvaZoMain.mainWindow.setVisible(true));
			window = SolvaZoMain.mainWindow;
		}
		return window;
	}

	/** Loads the folder as a click in the folder tree does, and waits until its tasks are done. */
	public static MainWindow open(File folder) throws Exception {
		final MainWindow w = window();
		onEdt(() -> { w.loadDirectory(folder); return null; });
		waitIdle(w);
		return w;
	}

	/** Waits until the main queue has nothing pending and the event queue has run. */
	public static void waitIdle(MainWindow w) throws Exception {
		final long end = System.currentTimeMillis() + 60000;
		do {
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> { });
		} while ((w.taskQueue.hasPendingWork() || w.isTasksRunning()) && System.currentTimeMillis() < end);
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> { });
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		final AtomicReference<T> result = new AtomicReference<>();
		final AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Becomes true once the window's table model sends an event from another thread than the event thread. */
	public static java.util.concurrent.atomic.AtomicBoolean tableEventsOffEdt(MainWindow w) throws Exception {
		final java.util.concurrent.atomic.AtomicBoolean off = new java.util.concurrent.atomic.AtomicBoolean();
		onEdt(() -> { w.getTableModel().addTableModelListener(e -> off.compareAndSet(false, !SwingUtilities.isEventDispatchThread())); return null; });
		return off;
	}

	/** Runs the call on the event thread later, for controls that open a modal dialog. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void waitFor(java.util.function.BooleanSupplier done, String what) throws Exception {
		final long end = System.currentTimeMillis() + 30000;
		while (!onEdt(() -> done.getAsBoolean())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	/** Waits for a showing dialog whose title or text holds the given words. */
	public static javax.swing.JDialog dialog(String words) throws Exception {
		final AtomicReference<javax.swing.JDialog> found = new AtomicReference<>();
		waitFor(() -> {
			for (java.awt.Window win : java.awt.Window.getWindows()) {
				if (win instanceof javax.swing.JDialog && win.isShowing() && (((javax.swing.JDialog) win).getTitle().contains(words) || texts(win).contains(words))) {
					found.set((javax.swing.JDialog) win);
					return true;
				}
			}
			return false;
		}, "a dialog with \"" + words + "\"");
		return found.get();
	}

	/** Clicks the button with the given text inside the container. */
	public static void click(java.awt.Container c, String text) throws Exception {
		final javax.swing.AbstractButton b = onEdt(() -> find(c, javax.swing.AbstractButton.class, text));
		if (b == null) {
			throw new AssertionError("no button " + text);
		}
		later(b::doClick);
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** The first component of the type inside the container, with the given text if one is given. */
	public static <T> T find(java.awt.Container c, Class<T> type, String text) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(textOf(child)))) {
				return type.cast(child);
			}
			final java.awt.Container inner = child instanceof javax.swing.JMenu ? ((javax.swing.JMenu) child).getPopupMenu() : child instanceof java.awt.Container ? (java.awt.Container) child : null;
			if (inner != null) {
				final T found = find(inner, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(java.awt.Component c) {
		return c instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) c).getText()
				: c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText()
				: c instanceof javax.swing.text.JTextComponent ? ((javax.swing.text.JTextComponent) c).getText() : null;
	}

	/** All texts of labels, buttons and text components inside the container, joined. */
	public static String texts(java.awt.Container c) {
		final StringBuilder sb = new StringBuilder();
		for (java.awt.Component child : c.getComponents()) {
			final String t = textOf(child);
			if (t != null) {
				sb.append(t).append('\n');
			}
			if (child instanceof java.awt.Container) {
				sb.append(texts((java.awt.Container) child));
			}
		}
		return sb.toString();
	}

	/** Writes a small grey JPEG with the capture time given as exiftool's "yyyy:MM:dd HH:mm:ss". */
	public static File jpeg(File dir, String name, int grey, String captureTime) throws Exception {
		final BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		final java.awt.Graphics g = img.getGraphics();
		g.setColor(new java.awt.Color(grey, grey, grey));
		g.fillRect(0, 0, 64, 48);
		final File f = new File(dir, name);
		ImageIO.write(img, "jpg", f);
		exiftool("-DateTimeOriginal=" + captureTime, f.getPath());
		return f;
	}

	public static void exiftool(String... args) throws Exception {
		final String[] cmd = new String[args.length + 3];
		cmd[0] = "/usr/local/bin/exiftool";
		cmd[1] = "-q";
		cmd[2] = "-overwrite_original";
		System.arraycopy(args, 0, cmd, 3, args.length);
		if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) {
			throw new IllegalStateException("exiftool failed");
		}
	}
}
