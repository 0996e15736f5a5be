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
