package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.WString;

import app.io.ExifTool;
import app.io.HtmlDialogs;
import app.io.LicenseManager;
import app.io.NamedWorker;
import app.io.ResourceDescriptor;
import app.io.WorkerPool;
import app.math.VectorTransform;
import app.ui.HeaderRenderer;
import app.ui2.ActionPanel;
import app.ui2.GarnodexPanel2;
import app.ui2.GarnodexPanel3;
import app.util.TimeFormat;
import app.xmp.SettingsSchema;
import app.xmp.XmpFileHelper;
import solvazo.photo.DirectoryFilter;
import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import solvazo.photo.SupportedImageFilter;
import pelnera.PelneRa;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import toxi.geom.Spline2D;
import toxi.geom.Vec2D;

/**
 * Nearly everything here is static and shared by the UI, the workers and the loaders. The instance
 * matters only as the ResourceDescriptor handed to LicenseManager, MainWindow, SnapshotManager and
 * BatchProcessor in main.
 */
public class SolvaZoMain implements ResourceDescriptor {
	/**
	 * Set to true at the start of saveAndExit, including when the user then cancels the exit;
	 * nothing in this class resets it.
	 */
	public static boolean             batchStarted           = false;
	public static Logger              log                    = null;
	public static String              language               = "en_US";
	/**
	 * Loaded while the class initializes. The static block reads Application.version from it to
	 * derive version and majorVersion, and Application.build is read for the splash, the status
	 * label and the sequence file.
	 */
	public static ResourceBundle      messages               = ResourceBundle.getBundle("solvazo/resources/SolvaZoApp");
	/**
	 * Null when the JVM was started without a splash image; drawSplashStatus and the static block
	 * both check for that before drawing.
	 */
	private static SplashScreen       splash                 = SplashScreen.getSplashScreen();
	/**
	 * Cached custom logo for licensed use, filled on the first call to getPreviewImage; null until
	 * then or when loading gave no image.
	 */
	private static BufferedImage      previewImage           = null;
	/**
	 * Bundled logo, loaded once by loadLogoImage during class init; getPreviewImage falls back to
	 * it.
	 */
	private static BufferedImage      logoImage              = null;
	private static BufferedImage      loadingImage           = null;
	/**
	 * Application.version cut just before the space that precedes its first "(". For example "4.7
	 * (x)" has "(" at index 4, so substring(0, 3) gives "4.7". The bundle value must contain "(",
	 * or the substring call throws while the class initializes.
	 */
	public static String              version                = "";
	/**
	 * Text of version before its first dot, for example "4" from "4.7", or the whole version when
	 * it has no dot; the status label shows it instead of version in demo mode.
	 */
	public static String              majorVersion           = "";
	public static Color               greenColor             = new Color(192, 255, 106);
	public static Color               blueColor              = new Color(20, 169, 255);
	public static Color               orangeColor            = new Color(255, 120, 0);
	public static Color               tealColor              = new Color(50, 200, 200);
	/**
	 * Root folder for user.props, the log file and the old stubs and snapshots stores; the static
	 * block sets it per operating system before any of those paths are built.
	 */
	private static String             appDataDir             = "";
	/**
	 * Filled lazily in main, first for the UI scale guess and again before the default window size
	 * is computed.
	 */
	private static Dimension          screenSize;
	public static String              defaultPath            = null;
	/**
	 * Per-instance holder for server version info, written through setVersionInfo and read through
	 * getVersionInfo.
	 */
	private TextSettings              versionInfo            = null;
	/**
	 * appDataDir plus user.props; main loads it at startup and shutdown rewrites it.
	 */
	private static String             propsFilePath;
	/**
	 * Final and assigned only in the static block, which also passes it to log4j as the
	 * logfilename system property.
	 */
	public static final String        logFilePath;
	/**
	 * Computed once when the field initializers run and assigned the same value again in the
	 * static block.
	 */
	public static boolean             isWindows              = isWindowsOs();
	/**
	 * Stays 1 until main replaces it with Runtime.availableProcessors().
	 */
	public static int                 processorCount         = 1;
	/**
	 * The user.props contents. Because shutdown writes this same object back, keys that main reads
	 * but shutdown never sets, such as checkVersion, survive unchanged from run to run.
	 */
	private static Properties         properties;
	/**
	 * Start folder: the first command-line argument if given, otherwise the stored "path" key,
	 * otherwise the empty string from the static block.
	 */
	public static String              inputPath;
	/**
	 * Application version stored in user.props; the empty string means none was stored, which main
	 * treats as an update.
	 */
	private static String             iniVersion;
	/**
	 * True by default and false only when user.props holds checkVersion=false in any letter case;
	 * checkLatestVersion returns an empty result while it is false.
	 */
	private static boolean            checkVersion;
	public static int                 previewWidth;
	public static int                 previewHeight;
	/**
	 * Preview quality, kept between 10 and 100 when read in main; the default is 70.
	 */
	public static int                 previewQuality;
	/**
	 * The four screenPos fields are the window's corners, not its size; -1 in any of them makes
	 * main use a default window.
	 */
	public static int                 screenPosX1;
	public static int                 screenPosY1;
	public static int                 screenPosX2;
	public static int                 screenPosY2;
	/**
	 * Corners of the preview dialog, written by shutdown only while that dialog exists.
	 */
	public static int                 previewPosX1;
	public static int                 previewPosY1;
	public static int                 previewPosX2;
	public static int                 previewPosY2;
	/**
	 * Frame extended state as stored by shutdown and passed back to setExtendedState in main.
	 */
	private static int                windowState;
	/**
	 * Split-pane divider position; main applies it only when it is at least 250.
	 */
	private static int                dividerLocation;
	public static boolean             defaultCrop;
	/**
	 * Playback frame rate, kept between 5 and 60 when read from user.props; the default is 30.
	 */
	public static int                 playbackFps;
	/**
	 * Default reference box in relative units; the static block sets it to the full frame, 0 to 1
	 * on both axes.
	 */
	public static float               referenceX1;
	public static float               referenceY1;
	public static float               referenceX2;
	public static float               referenceY2;
	public static String              importerSourcePath;
	public static String              importerDestPath;
	public static boolean             doNotCheckAsciiPath;
	public static boolean             showPreviewReminder;
	public static boolean             showCaptureTime;
	public static boolean             showPlaybackDuration;
	public static boolean             countFromOne;
	/**
	 * main rewrites paths under /usr/bin and the bare name exiftool to /usr/local/bin/exiftool.
	 */
	public static String              exifToolPath;
	public static String              mpegConverterPath;
	/**
	 * Kept as the bundle path on a Mac, without the executable suffix that
	 * getDngConverterExecutable appends; set only through setDngConverterPath or shutdown's strip.
	 */
	private static String             dngConverterPath;
	public static boolean             opticalKeyframes;
	public static boolean             wideGamutH264;
	public static int                 renderQuality;
	public static int                 renderResolution;
	public static String              renderFrameRate;
	public static String              renderColorSpace;
	public static int                 renderGamut;
	public static boolean             renderDeleteTemp;
	public static boolean             renderConstrain16to9;
	public static float               renderSpeed;
	public static String              renderEncoder;
	public static boolean             renderMotionBlur;
	public static boolean             renderStabilization;
	public static String              renderLastPath;
	public static boolean             copyrightEnabled;
	public static String              importVideoLastPath;
	public static String              copyrightText;
	public static boolean             renderTimeOverlay;
	public static boolean             renderOption;
	public static boolean             renderSharpen;
	public static boolean             renderSound;
	public static boolean             renderReveal;
	public static boolean             showBuildNumber;
	public static boolean             disableTooltips;
	public static boolean             demoMode;
	/**
	 * -1 means no stored workflow selection. shutdown writes "-1" in that case and otherwise
	 * writes the main window's selected tab index.
	 */
	public static int                 manualWorkflow;
	public static int                 dngThreads;
	public static int                 renderBlurLevel;
	/**
	 * Starts at 0.0 and is not changed here; while it is below 1.0, shutdown stores FontScale's
	 * current scale under UI.scale instead.
	 */
	public static float               uiScale;
	public static boolean             compositeOverwrite;
	public static String              compositeDirection;
	public static boolean             compositeInvert;
	public static int                 compositeTransition;
	public static int                 compositeStripes;
	public static boolean             garnodexMultipass;
	public static String              logoPath;
	public static LicenseManager      license;
	/**
	 * Defaults to 6.6. At 6.6 or above, versionSuffix and the LocalExposure column checks in
	 * applyTransitions append "2012" to property names.
	 */
	public static double              lrVersion;
	/**
	 * Any non-zero value makes shutdown write LR4Process=true; shutdown never removes that key.
	 */
	public static double              lr4Process;
	/**
	 * Folder currently loaded. It is null until loadDirectory runs, and the .lrt, preview and
	 * sequence-file paths are all built from it.
	 */
	private static String             workingDir;
	/**
	 * Returned by getInstance. main sets it twice, so it refers to a second object, not to the
	 * wrapper that main hands to the UI.
	 */
	private static SolvaZoMain    instance;
	public static MainWindow          mainWindow;
	public static SnapshotManager     mainController;
	/**
	 * True when sun.arch.data.model contains "64"; chooses the ffmpeg launcher name and drives the
	 * 32-bit warnings.
	 */
	private static boolean            is64BitJvm;
	/**
	 * Created on first use by getTempDir and then reused for the rest of the run.
	 */
	private static File               tempDir;
	/**
	 * Widest status text drawn so far; drawSplashStatus never lets it shrink, so each new status
	 * fully covers the previous one.
	 */
	private static int                splashTextWidth;
	// -1: not checked yet, 0: not found, 1: found
	private static int                exifToolAvailable;
	/**
	 * dngConverterAvailable and mpegEncoderAvailable use the same -1, 0, 1 convention, so each
	 * probe runs at most once per run.
	 */
	private static int                dngConverterAvailable;
	private static int                mpegEncoderAvailable;
	// The DNG converter version that DngVersionCheckTask read, null until it ran.
	public static String              installedDngVersion;
	/**
	 * True by default; fixCrops then takes the rotation offset from the first photo and keeps it
	 * for all later photos.
	 */
	private static boolean            reuseAngle;

	/**
	 * Bound to shell32 by Native.register in the static block and called there only on Windows; a
	 * non-zero result aborts class initialization.
	 */
	private static native NativeLong SetCurrentProcessExplicitAppUserModelID(WString appID);

	@Override
	public final String getName3() {
		return "SolvaZo";
	}

	/**
	 * Same "2012" rule as the inline checks in applyTransitions; with the default lrVersion of 6.6
	 * it returns "2012".
	 */
	public static String versionSuffix() {
		if (SolvaZoMain.lrVersion >= 6.6) {
			return "2012";
		} else {
			return "";
		}
	}

	@Override
	public final String getDescription() {
		// Built on each call from a PelneRa over a fixed long array. getVersion uses the same
		// array, so the two methods return the same text.
		return new PelneRa(new long[] { -3778490832012688124L, 8191317664054702015L, 2194158017843696143L }).toString();
	}

	@Override
	public final String getLocation() {
		// Uses the same array as getAuthor, so the two return identical text.
		return new PelneRa(new long[] { -8612430993986934461L, 203433158112743531L, 1304168193715582842L }).toString();
	}

	@Override
	public final String getMimeType() {
		return new PelneRa(new long[] { -829621650388121813L, -2012412428915529767L, -3028735964758798634L }).toString();
	}

	@Override
	public final String getAuthor() {
		return new PelneRa(new long[] { -8612430993986934461L, 203433158112743531L, 1304168193715582842L }).toString();
	}

	@Override
	public final String getVersion() {
		return new PelneRa(new long[] { -3778490832012688124L, 8191317664054702015L, 2194158017843696143L }).toString();
	}

	@Override
	public final Class getResourceClass() {
		return this.getClass();
	}

	@Override
	public final InputStream openStream() throws FileNotFoundException {
		// The resource path is built by a PelneRa and resolved relative to this class's package. A
		// missing resource gives null, which becomes a FileNotFoundException carrying that path.
		String resourcePath = new PelneRa(new long[] { -3714078176610552187L, 1700551496764441985L, 9085556707531626841L }).toString();
		InputStream url = getClass().getResourceAsStream(resourcePath);
		if (url == null) {
			throw new FileNotFoundException(resourcePath);
		}
		return url;
	}

	public static String getWorkingDir() {
		return workingDir;
	}

	public static String getDngConverterPath() {
		return dngConverterPath;
	}

	public static String getDngConverterExecutable() {
		// Anything that is neither Windows nor matches nix, nux or aix counts as a Mac, and only
		// then is the bundle-internal executable path appended to the stored bundle path.
		final String os = System.getProperty("os.name").toLowerCase();
		final boolean unix = os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0 || os.indexOf("aix") > 0;
		final boolean mac = !isWindowsOs() && !unix;
		if (!mac) {
			return dngConverterPath;
		} else {
			return dngConverterPath + "/Contents/MacOS/Adobe DNG Converter";
		}
	}

	public static void setDngConverterPath(String path) {
		// Undoes getDngConverterExecutable's suffix so the field always holds the bundle path; for
		// example ".../X.app/Contents/MacOS/Adobe DNG Converter" is stored as ".../X.app". A null
		// path throws NullPointerException.
		if (path.endsWith("/Contents/MacOS/Adobe DNG Converter")) {
			path = path.substring(0, path.indexOf("/Contents/MacOS/Adobe DNG Converter"));
		}
		dngConverterPath = path;
	}

	public static SolvaZoMain getInstance() {
		return instance;
	}

	/**
	 * ImageIO's disk cache is turned off before every read.
	 */
	public static BufferedImage getPreviewImage() {
		ImageIO.setUseCache(false);
		// Only a valid and licensed install gets the custom logo. If the read throws, for example
		// because logoPath is the default empty string, the bundled logo is cached in its place.
		// When ImageIO finds no reader it returns null, which is not cached, so the read is tried
		// again on the next call.
		if (license.validateLicense() && license.isLicensed()) {
			if (previewImage == null) {
				try {
					previewImage = ImageIO.read(new File(SolvaZoMain.logoPath));
				} catch (IOException e) {
					if (loadLogoImage() != null) {
						previewImage = logoImage;
					}
				}
			}
			return previewImage;
		} else {
			// Unlicensed runs always get the bundled logo, which may itself be null if its
			// resource failed to load.
			return logoImage;
		}
	}

	private static BufferedImage loadLogoImage() {
		ImageIO.setUseCache(false);
		// Load failures are printed and leave the field null, so a later call tries again.
		if (logoImage == null) {
			try {
				logoImage = ImageIO.read(SolvaZoMain.class.getResource("resources/lrt_3D.png"));
			} catch (final IOException e) {
				System.out.println("Couldn't load logo image " + e.getMessage());
				e.printStackTrace();
			}
		}
		return logoImage;
	}

	public static BufferedImage loadLoadingImage() {
		ImageIO.setUseCache(false);
		// Same one-time load and retry rule as loadLogoImage, for the loading placeholder.
		if (loadingImage == null) {
			try {
				loadingImage = ImageIO.read(SolvaZoMain.class.getResource("resources/loading.png"));
			} catch (final IOException e) {
				System.out.println("Couldn't load loading image " + e.getMessage());
				e.printStackTrace();
			}
		}
		return loadingImage;
	}

	public static void drawSplashStatus(final String text) {
		if (splash != null) {
			final Graphics2D g = splash.createGraphics();
			if (g != null) {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setFont(new Font("Sans-Serif", Font.PLAIN, 14));
				g.setPaintMode();
				final FontMetrics fm = g.getFontMetrics(g.getFont());
				final int height = fm.getHeight();
				final int width = fm.stringWidth(text);
				// The width only grows. For example, a 200-pixel text followed by a 120-pixel one
				// still paints a 202-pixel box, so no leftover pixels of the longer text remain.
				if (width > SolvaZoMain.splashTextWidth) {
					SolvaZoMain.splashTextWidth = width;
				}
				final Dimension dim = new Dimension(SolvaZoMain.splashTextWidth + 2, height + 2);
				g.setColor(new Color(20, 20, 20));
				// A dark box is painted under the text at a fixed place on the splash image, then
				// the text is drawn 14 pixels lower, inside it.
				g.fillRect(50, 471, dim.width, dim.height);
				g.setColor(Color.LIGHT_GRAY);
				g.drawString(text, 50, 485);
				splash.update();
			}
		}
	}

	private static void cleanTempDirs() {
		try {
			// Calling getTempDir first creates this run's own temp directory, which is then passed
			// to OldBackupFilter to choose which sibling folders to remove.
			final File tmpDir = getTempDir();
			final File[] tmpFolds = tmpDir.getParentFile().listFiles(new OldBackupFilter(tmpDir));
			if (tmpFolds.length > 0) {
				SolvaZoMain.log.debug("Removing " + tmpFolds.length + " old temporary directories.");
			}
			for (final File tmpFold : tmpFolds) {
				// Each selected folder is handed to com.drew.imaging.iw8hKvpp.DJPMOBhO; only an
				// IOException from getTempDir is caught here.
				com.drew.imaging.iw8hKvpp.DJPMOBhO(tmpFold);
			}
		} catch (IOException ex) {
			SolvaZoMain.log.error("Could not clean up temp dir.");
		}
	}

	public static URLStreamHandler getUrlStreamHandler(final String protocol) {
		try {
			// Reaches URL's private static getURLStreamHandler through reflection. Any exception,
			// such as a missing method or refused access, makes this method return null.
			final Method m = URL.class.getDeclaredMethod("getURLStreamHandler", String.class);
			m.setAccessible(true);
			return (URLStreamHandler) m.invoke(null, protocol);
		} catch (Exception e) {
			return null;
		}
	}

	public static String buildLicenseString() {
		// validateLicense decides between the two texts. isLicensed only decides whether the
		// feature set is inserted after the customer name.
		final boolean licensed = license.validateLicense();
		final String featureString = (license.isLicensed()) ? license.getFeatureSet() + ", " : "";
		// Every text starts with a PelneRa prefix, a space and the version; the sequence file
		// stores the result under the License key.
		final String licenseDesc = new PelneRa(new long[] { 7945059853874636535L, -957395296696315404L, 140189991366896344L }).toString() + " "
				+ SolvaZoMain.version;
		String customerString;
		if (licensed) {
			customerString = String.valueOf(licenseDesc) + new PelneRa(new long[] { -1334346203978253392L, -523541352544253L, 5851505562243909575L }).toString() + " "
					+ license.getCustomerName() + ", " + featureString + license.getCustomerCompany();
			// The scope part, built by hLCg6Go7 on the license scope plus a PelneRa suffix, is
			// left out for basic and floating licenses.
			if (!license.isBasicLicense() && !license.isFloatingLicense()) {
				customerString = String.valueOf(customerString) + " - " + com.drew.imaging.iw8hKvpp.hLCg6Go7(license.getLicenseScope()) + " "
						+ new PelneRa(new long[] { -7859820985171234429L, 1843749909312217082L, 9057243601144539109L, -5562184252070014496L, -2628585685588812863L, -154159944144708272L }).toString();
			}
		} else {
			customerString = String.valueOf(licenseDesc) + new PelneRa(new long[] { 3258476962756308673L, 5799884715260438708L, -2390441250408566910L, 4202583657770977490L, 3216272804119842914L, -7504016248825683863L, -2538425252446653373L }).toString();
		}
		return customerString;
	}

	public final void saveAndExit() {
		// Set before any dialog, so it stays true even when the user cancels below.
		batchStarted = true;
		if ((MainWindow.batchQueue.hasPendingWork()) || (MainWindow.importQueue.hasPendingWork()) || (MainWindow.taskQueue.hasPendingWork())) {
			// Pending import tasks are printed to standard output by name; every entry is cast to
			// NamedWorker.
			if ((MainWindow.importQueue.hasPendingWork()) && (MainWindow.importQueue != null)) {
				final Object exportTasks[] = MainWindow.importQueue.getPendingTasks();
				if (exportTasks != null) {
					for (int i = 0; i < exportTasks.length; i++) {
						System.out.println("Running: " + ((NamedWorker) exportTasks[i]).getWorkerName());
					}
				}
			}
			// Any choice other than the first button (YES) cancels the exit while queued work is
			// still running.
			final int opt = HtmlDialogs.showHtmlOptions(SolvaZoMain.mainWindow, Messages.getString("TASKS.IN.BATCH.QUEUE"), Messages.getString("BATCH.PROCESSING.ACTIVE"), 0, 3, new String[] { Messages.getString("YES"), Messages.getString("NO") }, Messages.getString("NO"));
			if (opt != 0) {
				return;
			}
		}
		SolvaZoMain.mainWindow.setBusy(true);
		MainWindow.cancelPreviewLoaders();
		// promptUnsavedChanges decides the path: 1 saves first through a SaveAndExitTask on the
		// worker pool, -1 aborts and clears the busy state, and any other value shuts down at once
		// without saving.
		final int unsaved = SolvaZoMain.mainWindow.promptUnsavedChanges();
		if (unsaved == 1) {
			final SaveAndExitTask photoResetTask = new SaveAndExitTask(this, "SAVE");
			WorkerPool.getInstance().submit(photoResetTask);
		} else if (unsaved != -1) {
			shutdown();
		} else {
			SolvaZoMain.mainWindow.setBusy(false);
		}
	}

	/**
	 * Package-visible and without an instance, so SaveAndExitTask can call it once its save has
	 * finished.
	 */
	static void shutdown() {
		// The cursor is switched to default and then to wait, so the wait cursor is shown even if
		// the window already had it.
		SolvaZoMain.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		SolvaZoMain.log.debug("Shutting down...");
		SolvaZoMain.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (SolvaZoMain.mainWindow.pendingTask != null) {
			SolvaZoMain.mainWindow.pendingTask.cancel(true);
		}
		// Work is stopped in order: the pending task, the worker pool, the three queues, the
		// preview scheduler and the two background threads. The pause then lets interrupted
		// threads finish before the ExifTool process is stopped.
		WorkerPool.getInstance().shutdown();
		MainWindow.batchQueue.cancelAll();
		MainWindow.importQueue.cancelAll();
		MainWindow.taskQueue.cancelAll();
		MainWindow.previewScheduler.cancelAll();
		MainWindow.memoryWatchThread.interrupt();
		MainWindow.workerThread.interrupt();
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ex) {
		}
		final ExifTool exiftool = ExifTool.getInstance();
		exiftool.stop();
		// If tasks are still running and cancelAllTasks reports failure, the method returns with
		// the window still shown and nothing saved or exited.
		if (SolvaZoMain.mainWindow.isTasksRunning()) {
			boolean cancelled = SolvaZoMain.mainWindow.cancelAllTasks();
			if (!cancelled) {
				return;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ex2) {
			}
		}
		SolvaZoMain.mainWindow.setVisible(false);
		SolvaZoMain.mainWindow.dispose();
		FileOutputStream fs = null;
		try {
			// The file is opened for writing, which empties it, before any value is put. Every
			// value must be non-null: Properties extends Hashtable, which throws on null, and the
			// catch below then skips store.
			fs = new FileOutputStream(SolvaZoMain.propsFilePath);
			// The "path" key stays at its loaded value when no folder was opened this run.
			if (SolvaZoMain.workingDir != null) {
				SolvaZoMain.properties.put("path", SolvaZoMain.workingDir);
			}
			SolvaZoMain.properties.put("ini.version", SolvaZoMain.messages.getString("Application.version"));
			SolvaZoMain.properties.put("logo.path", SolvaZoMain.logoPath);
			SolvaZoMain.properties.put("previewWidth", new StringBuilder().append(SolvaZoMain.previewWidth).toString());
			SolvaZoMain.properties.put("previewHeight", new StringBuilder().append(SolvaZoMain.previewHeight).toString());
			SolvaZoMain.properties.put("previewQuality", new StringBuilder().append(SolvaZoMain.previewQuality).toString());
			if (SolvaZoMain.lr4Process != 0.0) {
				SolvaZoMain.properties.put("LR4Process", "true");
			}
			SolvaZoMain.properties.put("defaultLanguage", SolvaZoMain.language);
			// The window is stored as two corners. For x=50 and width 1000, screenposx1=50 and
			// screenposx2=1050, and main rebuilds the width as 1050 - 50.
			SolvaZoMain.properties.put("screenposx1", new StringBuilder().append(SolvaZoMain.mainWindow.getBounds().x).toString());
			SolvaZoMain.properties.put("screenposy1", new StringBuilder().append(SolvaZoMain.mainWindow.getBounds().y).toString());
			SolvaZoMain.properties.put("screenposx2", new StringBuilder().append(SolvaZoMain.mainWindow.getBounds().x + SolvaZoMain.mainWindow.getBounds().width).toString());
			SolvaZoMain.properties.put("screenposy2", new StringBuilder().append(SolvaZoMain.mainWindow.getBounds().y + SolvaZoMain.mainWindow.getBounds().height).toString());
			SolvaZoMain.properties.put("screenstate", new StringBuilder().append(SolvaZoMain.mainWindow.getExtendedState()).toString());
			// Without a preview dialog, the previewpos keys keep whatever values were loaded at
			// startup.
			if (SolvaZoMain.mainWindow.getDialog() != null) {
				SolvaZoMain.properties.put("previewposx1", new StringBuilder().append(SolvaZoMain.mainWindow.getDialog().getBounds().x).toString());
				SolvaZoMain.properties.put("previewposy1", new StringBuilder().append(SolvaZoMain.mainWindow.getDialog().getBounds().y).toString());
				SolvaZoMain.properties.put("previewposx2", new StringBuilder().append(SolvaZoMain.mainWindow.getDialog().getBounds().x + SolvaZoMain.mainWindow.getDialog().getBounds().width).toString());
				SolvaZoMain.properties.put("previewposy2", new StringBuilder().append(SolvaZoMain.mainWindow.getDialog().getBounds().y + SolvaZoMain.mainWindow.getDialog().getBounds().height).toString());
			}
			// The old divider key is removed so only divider.location.5, the one main reads, is
			// stored.
			SolvaZoMain.properties.remove("dividerlocation");
			SolvaZoMain.properties.put("divider.location.5", new StringBuilder().append(SolvaZoMain.mainWindow.getDividerPosition()).toString());
			SolvaZoMain.properties.put("setDefaultCrop", (SolvaZoMain.defaultCrop) ? "true" : "false");
			SolvaZoMain.properties.put("playbackFps", new StringBuilder().append(SolvaZoMain.playbackFps).toString());
			SolvaZoMain.properties.put("defaultReferenceX1", new StringBuilder().append(SolvaZoMain.referenceX1).toString());
			SolvaZoMain.properties.put("defaultReferenceY1", new StringBuilder().append(SolvaZoMain.referenceY1).toString());
			SolvaZoMain.properties.put("defaultReferenceX2", new StringBuilder().append(SolvaZoMain.referenceX2).toString());
			SolvaZoMain.properties.put("defaultReferenceY2", new StringBuilder().append(SolvaZoMain.referenceY2).toString());
			SolvaZoMain.properties.put("doNotCheckAsciiPath", (SolvaZoMain.doNotCheckAsciiPath) ? "true" : "false");
			SolvaZoMain.properties.put("showPreviewReminder", (SolvaZoMain.showPreviewReminder) ? "true" : "false");
			SolvaZoMain.properties.put("showCaptureTime", (SolvaZoMain.showCaptureTime) ? "true" : "false");
			SolvaZoMain.properties.put("showPlaybackDuration", (SolvaZoMain.showPlaybackDuration) ? "true" : "false");
			SolvaZoMain.properties.put("countFromOne", (SolvaZoMain.countFromOne) ? "true" : "false");
			SolvaZoMain.properties.put("importer.sourcePath", SolvaZoMain.importerSourcePath);
			SolvaZoMain.properties.put("importer.destPath", SolvaZoMain.importerDestPath);
			SolvaZoMain.properties.put("path.to.exiftool", SolvaZoMain.exifToolPath);
			// Same suffix strip as setDngConverterPath, so the stored path is always the bundle
			// path.
			if (SolvaZoMain.dngConverterPath.endsWith("/Contents/MacOS/Adobe DNG Converter")) {
				SolvaZoMain.dngConverterPath = SolvaZoMain.dngConverterPath.substring(0, SolvaZoMain.dngConverterPath.indexOf("/Contents/MacOS/Adobe DNG Converter"));
			}
			SolvaZoMain.properties.put("path.to.dngconverter", SolvaZoMain.dngConverterPath);
			SolvaZoMain.properties.put("path.to.mpegconverter", SolvaZoMain.mpegConverterPath);
			SolvaZoMain.properties.put("opticalKeyframes", (SolvaZoMain.opticalKeyframes) ? "true" : "false");
			SolvaZoMain.properties.put("wideGamutH264", (SolvaZoMain.wideGamutH264) ? "true" : "false");
			SolvaZoMain.properties.put("render.output.quality", new StringBuilder().append(SolvaZoMain.renderQuality).toString());
			SolvaZoMain.properties.put("render.output.resolution", new StringBuilder().append(SolvaZoMain.renderResolution).toString());
			SolvaZoMain.properties.put("render.frame.rate", SolvaZoMain.renderFrameRate);
			SolvaZoMain.properties.put("render.color.space", SolvaZoMain.renderColorSpace);
			SolvaZoMain.properties.put("render.gamut", new StringBuilder().append(SolvaZoMain.renderGamut).toString());
			SolvaZoMain.properties.put("render.delete.temp", (SolvaZoMain.renderDeleteTemp) ? "true" : "false");
			SolvaZoMain.properties.put("render.constrain16to9", (SolvaZoMain.renderConstrain16to9) ? "true" : "false");
			SolvaZoMain.properties.put("render.renderSpeed", new StringBuilder().append(SolvaZoMain.renderSpeed).toString());
			// Appending through StringBuilder turns a null field into the text "null" instead of
			// throwing.
			SolvaZoMain.properties.put("render.renderEncoder", new StringBuilder().append(SolvaZoMain.renderEncoder).toString());
			SolvaZoMain.properties.put("render.motionBlur", new StringBuilder().append(SolvaZoMain.renderMotionBlur).toString());
			SolvaZoMain.properties.put("render.stabilization", new StringBuilder().append(SolvaZoMain.renderStabilization).toString());
			SolvaZoMain.properties.put("render.lastPath", new StringBuilder().append(SolvaZoMain.renderLastPath).toString());
			SolvaZoMain.properties.put("import.video.lastPath", new StringBuilder().append(SolvaZoMain.importVideoLastPath).toString());
			SolvaZoMain.properties.put("copyright.enabled", (SolvaZoMain.copyrightEnabled) ? "true" : "false");
			SolvaZoMain.properties.put("copyright.text", SolvaZoMain.copyrightText);
			SolvaZoMain.properties.put("render.time.overlay", (SolvaZoMain.renderTimeOverlay) ? "true" : "false");
			SolvaZoMain.properties.put("render.sharpen", (SolvaZoMain.renderSharpen) ? "true" : "false");
			SolvaZoMain.properties.put("render.sound", (SolvaZoMain.renderSound) ? "true" : "false");
			SolvaZoMain.properties.put("render.reveal", (SolvaZoMain.renderReveal) ? "true" : "false");
			SolvaZoMain.properties.put("showBuildNumber", (SolvaZoMain.showBuildNumber) ? "true" : "false");
			SolvaZoMain.properties.put("disableTooltips", (SolvaZoMain.disableTooltips) ? "true" : "false");
			SolvaZoMain.properties.put("demoMode", (SolvaZoMain.demoMode) ? "true" : "false");
			// A negative manualWorkflow stores "-1". Otherwise the stored value comes from the
			// main window's selected tab, not from manualWorkflow itself.
			if (SolvaZoMain.manualWorkflow >= 0) {
				SolvaZoMain.properties.put("manualWorkflowSelection", new StringBuilder().append(SolvaZoMain.mainWindow.getSelectedTabIndex()).toString());
			} else {
				SolvaZoMain.properties.put("manualWorkflowSelection", "-1");
			}
			SolvaZoMain.properties.put("numberOfThreadsDNG", new StringBuilder().append(SolvaZoMain.dngThreads).toString());
			SolvaZoMain.properties.put("composite.Overwrite", (SolvaZoMain.compositeOverwrite) ? "true" : "false");
			SolvaZoMain.properties.put("composite.Direction", SolvaZoMain.compositeDirection);
			SolvaZoMain.properties.put("composite.Invert", (SolvaZoMain.compositeInvert) ? "true" : "false");
			SolvaZoMain.properties.put("composite.Transition", new StringBuilder().append(SolvaZoMain.compositeTransition).toString());
			SolvaZoMain.properties.put("composite.Stripes", new StringBuilder().append(SolvaZoMain.compositeStripes).toString());
			SolvaZoMain.properties.put("garnodex.Multipass", new StringBuilder().append(SolvaZoMain.garnodexMultipass).toString());
			SolvaZoMain.properties.put("render.blurLevel", new StringBuilder().append(SolvaZoMain.renderBlurLevel).toString());
			// A scale of 1.0 or more is stored as it is; anything lower, including the default
			// 0.0, stores FontScale's current scale.
			if (SolvaZoMain.uiScale >= 1.0f) {
				SolvaZoMain.properties.put("UI.scale", new StringBuilder().append(SolvaZoMain.uiScale).toString());
			} else {
				SolvaZoMain.properties.put("UI.scale", new StringBuilder().append(FontScale.getInstance().getScale()).toString());
			}
			SolvaZoMain.log.debug("Saving settings to property file " + SolvaZoMain.propsFilePath);
			// Keys loaded at startup that were not overwritten above are written back unchanged.
			SolvaZoMain.properties.store(fs, "/* SolvaZo properties-file */");
			SolvaZoMain.log.debug("Successfully saved properties.");
		} catch (FileNotFoundException e) {
			SolvaZoMain.log.error("Error writing properties-file.", e);
		} catch (IOException e2) {
			SolvaZoMain.log.error("Error writing properties-file.", e2);
		} catch (Exception e3) {
			SolvaZoMain.log.error("Error writing properties-file.", e3);
		} finally {
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (IOException ex3) {
			}
		}
		SolvaZoMain.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		SolvaZoMain.log.info("cu next time...");
		try {
			// A short pause lets the last log lines be written before the process ends with status
			// 0.
			Thread.sleep(500L);
		} catch (InterruptedException ex4) {
		}
		System.exit(0);
	}

	public static boolean isWindowsOs() {
		final String osName = System.getProperty("os.name").toLowerCase();
		// Lower-cases os.name and tests for "win"; for example "Windows 10" gives true.
		return osName.indexOf("win") >= 0;
	}

	private static boolean is64BitWindows() {
		if (isWindowsOs()) {
			final String arch = System.getenv("PROCESSOR_ARCHITECTURE");
			final String wow64Arch = System.getenv("PROCESSOR_ARCHITEW6432");
			// A 32-bit process on 64-bit Windows sees PROCESSOR_ARCHITECTURE=x86 but gets the real
			// architecture in PROCESSOR_ARCHITEW6432, so both are checked for a "64" ending.
			final boolean is64bitWindows = arch.endsWith("64") || (wow64Arch != null && wow64Arch.endsWith("64"));
			return (is64bitWindows ? "64" : "32").equals("64");
		}
		return false;
	}

	private static void migratePreviews(final String workingDir1, final File lrtDir) {
		// The File round trip resolves to appDataDir/stubs. Each folder's old previews live in a
		// subfolder named by the folder path's hashCode, so a different spelling of the same path
		// finds nothing.
		final String root = new File(SolvaZoMain.appDataDir + File.separator + "stubs").getParent() + File.separator + "stubs";
		final String stubPath = root + File.separator + workingDir1.hashCode();
		final File rawDir = new File(workingDir1);
		final File[] rawFiles = rawDir.listFiles(SupportedImageFilter.getInstance());
		// Folders without supported images, or without an old stubs folder, are left alone; the
		// latter case also skips snapshot migration.
		if (rawFiles == null || rawFiles.length == 0) {
			return;
		}
		final NonDirectoryFilter filter = new NonDirectoryFilter();
		final File stubDirP = new File(stubPath);
		if (!stubDirP.exists()) {
			return;
		}
		final File[] stubFilesPre = stubDirP.listFiles(filter);
		if (stubFilesPre.length > 0) {
			// The .lrt folder is created only when there is something to move; if creating it
			// fails, both preview and snapshot migration are skipped.
			if (!lrtDir.exists() && !lrtDir.mkdir()) {
				SolvaZoMain.log.error("MigrateHelperDir: Could not create helper dir: " + lrtDir.getPath());
				return;
			}
			final File previewsDir = new File(lrtDir + File.separator + "previews");
			if (previewsDir.mkdir()) {
				SolvaZoMain.log.info("Created directory: " + previewsDir.getAbsolutePath());
			}
			int success = 0;
			int errors = 0;
			for (int i = 0; i < stubFilesPre.length; i++) {
				MainWindow.updateMainProgress("MIGRATING.PREVIEWS", Messages.getString("MIGRATING.PREVIEWS"), i, stubFilesPre.length);
				// The new name comes from the one-argument WM40FSOz plus ".lrtpreview", with a
				// leading dot removed.
				String previewFilename = String.valueOf(com.drew.imaging.iw8hKvpp.WM40FSOz(stubFilesPre[i])) + ".lrtpreview";
				if (previewFilename.startsWith(".")) {
					previewFilename = previewFilename.substring(1);
				}
				final String newPreviewPath = String.valueOf(lrtDir) + File.separator + "previews" + File.separator + previewFilename;
				try {
					// The two-argument WM40FSOz gets source and target. The source is deleted only
					// when that call returns without an IOException, so failed files stay in the
					// stubs folder.
					com.drew.imaging.iw8hKvpp.WM40FSOz(stubFilesPre[i], new File(newPreviewPath));
					stubFilesPre[i].delete();
					++success;
				} catch (IOException ex) {
					SolvaZoMain.log.error("Could not migrate preview to " + newPreviewPath, ex);
					++errors;
				}
			}
			// File.delete removes a directory only when it is empty, so the stubs folder survives
			// whenever any file failed.
			stubDirP.delete();
			SolvaZoMain.log.info("Successfully migrated " + success + " previews from " + stubPath + " to " + previewsDir.getPath());
			if (errors > 0) {
				SolvaZoMain.log.error(String.valueOf(errors) + " errors, when migrating previews from " + stubPath + " to " + previewsDir.getPath());
			}
			MainWindow.updateMainProgress("MIGRATING.PREVIEWS", "", 0, 0);
		}
		// Snapshots are migrated in the same pass, whether or not there were preview files.
		migrateSnapshots(workingDir1, lrtDir);
	}

	private static void migrateSnapshots(final String workingDir, final File lrtDir1) {
		final DirectoryFilter dFilter = DirectoryFilter.getInstance();
		// Old snapshots are stored under appDataDir/snapshots/<hashCode of folder path>, with one
		// subfolder per snapshot.
		final String sPath = String.valueOf(SolvaZoMain.appDataDir) + File.separator + "snapshots";
		String sPath2 = String.valueOf(sPath) + File.separator + workingDir.hashCode();
		final File sPathF = new File(sPath2);
		if (!sPathF.exists()) {
			return;
		}
		final File[] snapDirs = sPathF.listFiles(dFilter);
		if (snapDirs.length > 0) {
			if (!lrtDir1.exists() && !lrtDir1.mkdir()) {
				SolvaZoMain.log.error("MigrateSnapshotsFolder: Could not create helper dir: " + lrtDir1.getPath());
				return;
			}
			File sPathNew = new File(String.valueOf(lrtDir1) + File.separator + "snapshots");
			// An existing snapshots folder is reused, so migrated snapshots join any already
			// there.
			if (!sPathNew.exists() && !sPathNew.mkdir()) {
				SolvaZoMain.log.error("Could not create snapshots dir: " + sPathNew.getPath());
				return;
			}
			for (int i = 0; i < snapDirs.length; ++i) {
				MainWindow.updateMainProgress("MIGRATING.SNAPSHOTS", Messages.getString("MIGRATING.SNAPSHOTS"), i, snapDirs.length);
				final File newSPathF = new File(sPathNew.getPath() + File.separator + snapDirs[i].getName());
				if (newSPathF.mkdir()) {
					SolvaZoMain.log.info("Created directory: " + newSPathF.getAbsolutePath());
				}
				// Only plain files are moved; nested folders inside a snapshot are ignored.
				final File[] snapFilesOnly = snapDirs[i].listFiles(new FilesOnlyFilter());
				int errors = 0;
				for (int k = 0; k < snapFilesOnly.length; ++k) {
					final String newSPath = String.valueOf(lrtDir1) + File.separator + "snapshots" + File.separator + snapDirs[i].getName() + File.separator + snapFilesOnly[k].getName();
					try {
						com.drew.imaging.iw8hKvpp.WM40FSOz(snapFilesOnly[k], new File(newSPath));
						snapFilesOnly[k].delete();
					} catch (IOException ex) {
						SolvaZoMain.log.error("Could not migrate snapshot to " + newSPath, ex);
						++errors;
					}
				}
				// The error count is per snapshot. A source folder is deleted only when all its
				// files moved, and that delete also needs the folder to be empty.
				if (errors == 0) {
					snapDirs[i].delete();
					SolvaZoMain.log.info("Migrated snapshot from " + snapDirs[i].getPath() + " to " + newSPathF);
				} else {
					SolvaZoMain.log.error(String.valueOf(errors) + " while migrating snapshot " + snapDirs[i].getName());
				}
				MainWindow.updateMainProgress("MIGRATING.SNAPSHOTS", "", 0, 0);
			}
		}
	}

	public static TextSettings checkLatestVersion() {
		final TextSettings versionInfo = new TextSettings();
		// With checks disabled, the caller gets a TextSettings whose fields were never set.
		if (!SolvaZoMain.checkVersion) {
			return versionInfo;
		}
		URL configURL = null;
		try {
			configURL = new URL("https://vendor.example/files/version5.properties");
			final URLConnection urlCon = configURL.openConnection();
			urlCon.setDoInput(true);
			urlCon.setUseCaches(false);
			final Properties rProps = new Properties();
			final InputStream is = urlCon.getInputStream();
			// Four keys are copied from the server file. Any failure is logged by type and returns
			// whatever was filled before it, often nothing.
			rProps.load(is);
			versionInfo.setLatestVersion(rProps.getProperty("latestVersion"));
			versionInfo.setLatestBuild(rProps.getProperty("latestDate"));
			versionInfo.setReleaseNotes(rProps.getProperty("latestDescription"));
			versionInfo.setLatestDngConverter(rProps.getProperty("lastestDngConverter"));
			is.close();
		} catch (UnknownHostException e) {
			SolvaZoMain.log.error("Can't check for latest version, server not accessible.");
		} catch (MalformedURLException e2) {
			SolvaZoMain.log.error("Creating configURL: ", e2);
		} catch (IOException e3) {
			SolvaZoMain.log.error("Error loading version file from server");
		}
		return versionInfo;
	}

	/**
	 * Loads the folder returned by getFolderPath into the table. Migration and sequence properties
	 * come first, then the photos, then the sort, the slider, the snapshots and the workflow
	 * detection.
	 */
	public final void loadDirectory() {
		// Preview, selection, panels and the action panel are reset before the new path is read,
		// so a later abort leaves an empty view, not the old folder.
		SolvaZoMain.mainWindow.setPreviewEnabled(false);
		SolvaZoMain.mainWindow.requestPreviewStop();
		SolvaZoMain.mainWindow.resetSelection();
		SolvaZoMain.mainWindow.refreshAllPanels();
		final ActionPanel ap = (ActionPanel) SolvaZoMain.mainWindow.universalTabPanel.getItem("HOLYGRAIL");
		ap.resetState();
		final String path = mainWindow.getFolderPath();
		// workingDir must be set before loadSequenceSettings, which builds the .lrt path from it.
		SolvaZoMain.workingDir = path;
		SolvaZoMain.log.info("--- Loading directory: " + SolvaZoMain.workingDir);
		loadSequenceSettings();
		final File lrtDir = new File(String.valueOf(SolvaZoMain.workingDir) + File.separator + ".lrt");
		// Runs only if .lrt still does not exist after loadSequenceSettings, for example when
		// there was nothing to migrate; both early exits in migratePreviews then apply again.
		if (!lrtDir.exists()) {
			migratePreviews(path, lrtDir);
		}
		final File tmpExtract = new File(String.valueOf(lrtDir.getPath()) + File.separator + "temp");
		// The .lrt/temp folder is handed to DJPMOBhO before the photos are read.
		com.drew.imaging.iw8hKvpp.DJPMOBhO(tmpExtract);
		final File dirR = new File(path);
		final File[] rawFiles = dirR.listFiles(new SupportedImageFilter());
		// A folder whose name and first file both start with "LRT_" triggers a question; any
		// answer except YES stops loading with the view already cleared.
		if (rawFiles != null && rawFiles.length > 0 && dirR.getName().startsWith("LRT_") && rawFiles[0].getName().startsWith("LRT_")) {
			final int opt = HtmlDialogs.showHtmlOptions(SolvaZoMain.mainWindow, "<html>" + Messages.getString("TEMPORARY.SEQUENCE") + "</html>", Messages.getString("TEMPORARY.SEQUENCE.TITLE"), 0, 2, new String[] { Messages.getString("YES"), Messages.getString("NO") }, Messages.getString("YES"));
			if (opt != 0) {
				return;
			}
		}
		// Unlicensed runs are limited to a file count built by a PelneRa; a larger folder shows
		// the locked-feature dialog and loads nothing.
		if (rawFiles != null && rawFiles.length > Integer.parseInt(new PelneRa(new long[] { -6567892116040843544L, 3433539276790523832L }).toString()) && !SolvaZoMain.license.validateLicense()) {
			SolvaZoMain.mainWindow.showFeatureLockedDialog(Messages.getString(new PelneRa(new long[] { -477231485640283676L, 8647759599978503252L, -1009921808357587113L, -4133397407621956035L }).toString()), null, false);
			return;
		}
		if (rawFiles != null) {
			for (int i = 0; i < rawFiles.length; ++i) {
				// If the calling thread is interrupted, loading stops with the photos added so far
				// and the progress bar cleared, and no sort or workflow detection runs.
				if (Thread.currentThread().isInterrupted()) {
					MainWindow.updateMainProgress("LOADDIR", "", 0, 0);
					return;
				}
				final File rawFile = rawFiles[i];
				// Entries that are not plain files are skipped but still count toward the progress
				// total.
				if (rawFile.isFile()) {
					final PhotoSettings photo = readPhotoMetadata(rawFile, null);
					SolvaZoMain.mainWindow.getTableModel().addPhoto(photo);
					// The first row is selected as soon as it exists.
					if (SolvaZoMain.mainWindow.getTableModel().getRowCount() == 1) {
						SolvaZoMain.mainWindow.getTable().getSelectionModel().setSelectionInterval(0, 0);
					}
					MainWindow.updateMainProgress("LOADDIR", Messages.getString("LOADING.DIRECTORY"), i, rawFiles.length - 1);
				}
			}
			// Reference boxes are migrated once every photo is in the list; the boxes are then
			// applied.
			migrateReferenceBoxes();
		}
		// Column widths are laid out later on the EDT, after this method has added all rows.
		SwingUtilities.invokeLater(new TableColumnLayoutTask(SolvaZoMain.mainWindow));
		MainWindow.updateMainProgress("LOADDIR", "", 0, 0);
		if (SolvaZoMain.mainWindow.isSortedByDate()) {
			SolvaZoMain.mainWindow.photoList.sortSecondary();
		} else {
			SolvaZoMain.mainWindow.photoList.sortPrimary();
		}
		if (rawFiles != null) {
			// The slider covers one position per listed entry; for example 300 files give
			// positions 0 to 299.
			SolvaZoMain.mainWindow.slider.setMaximum(rawFiles.length - 1);
			SolvaZoMain.mainWindow.slider.setValue(0);
			SolvaZoMain.mainWindow.getTable().getSelectionModel().setSelectionInterval(0, 0);
		} else {
			SolvaZoMain.mainWindow.slider.setMaximum(0);
		}
		SolvaZoMain.mainWindow.getDetailView().repaint();
		// The count label shows the number of snapshot files, or 0 when the listing is null.
		final File[] snapList = SnapshotManager.listSnapshotFiles();
		SolvaZoMain.mainWindow.setCountLabel((snapList != null) ? snapList.length : 0);
		SolvaZoMain.mainWindow.updateControlsState();
		MainWindow.init();
		// Runs after the photos are loaded, so stale files in .lrt/visual are removed on each
		// folder load.
		removeOrphanedPreviews();
		if (SolvaZoMain.mainWindow.photoList.size() > 0) {
			logMemoryUsage();
		}
		if (rawFiles != null) {
			if (SolvaZoMain.mainWindow.photoList != null && SolvaZoMain.mainWindow.photoList.size() != 0) {
				// Workflow steps are guessed from the photos only while the tag lookup's
				// initialized counter is at most 1; otherwise the counter is just advanced.
				if (SolvaZoMain.mainWindow.photoList.getTagLookup().getInitialized() <= 1) {
					SolvaZoMain.log.debug("Figuring out the workflow status of the sequence.");
					// More than one photo flagged 4 marks the keyframes step as done.
					if (SolvaZoMain.mainWindow.photoList.countFlagged(4) > 1) {
						SolvaZoMain.mainWindow.photoList.getTagLookup().setKeyframes(1);
					}
					// The holy-grail step counts as done when any photo has flag 2 or 3 and the
					// first photo has a non-null, non-zero LocalExposure5.
					if (SolvaZoMain.mainWindow.photoList.anyFlag2Or3() && SolvaZoMain.mainWindow.photoList.getPhoto(0).getLocalExposure5() != null && SolvaZoMain.mainWindow.photoList.getPhoto(0).getLocalExposure5() != 0.0) {
						SolvaZoMain.mainWindow.photoList.getTagLookup().setHolyGrailWizard(1);
					}
					// If the first two photos both differ from default settings, visual garnodex
					// is considered done.
					if (SolvaZoMain.mainWindow.photoList.size() > 1 && !SolvaZoMain.mainWindow.photoList.getPhoto(0).isDefaultSettings() && !SolvaZoMain.mainWindow.photoList.getPhoto(1).isDefaultSettings()) {
						SolvaZoMain.mainWindow.photoList.getTagLookup().setVisualGarnodex(1);
					}
					// visualPreviews is set to 1 or 0 on every detection run, never left
					// unchanged.
					if (SolvaZoMain.mainWindow.photoList.allAreOk()) {
						SolvaZoMain.mainWindow.photoList.getTagLookup().setVisualPreviews(1);
					} else {
						SolvaZoMain.mainWindow.photoList.getTagLookup().setVisualPreviews(0);
					}
					// Auto transition is only flagged when every photo has its settings and visual
					// garnodex has not been done.
					if (SolvaZoMain.mainWindow.photoList.allHaveSettings() && SolvaZoMain.mainWindow.photoList.getTagLookup().getVisualGarnodex() <= 0) {
						SolvaZoMain.mainWindow.photoList.getTagLookup().enableAutoTransition();
					}
					SolvaZoMain.mainWindow.photoList.getTagLookup().setInitialized();
					// The guessed steps are saved at once, so later loads read them from
					// lrtsequence.properties.
					saveSequenceProperties();
				} else {
					SolvaZoMain.mainWindow.photoList.getTagLookup().setInitialized();
				}
				SolvaZoMain.mainWindow.updateTitle();
			}
			// Previews are switched back on only when the loaded or guessed visualPreviews flag is
			// 1.
			if (SolvaZoMain.mainWindow.photoList.getTagLookup().getVisualPreviews() == 1) {
				SolvaZoMain.mainWindow.setPreviewEnabled(true);
			}
		}
	}

	private static void migrateReferenceBoxes() {
		// Runs only for sequences whose properties have no ReferenceBox entries yet, so boxes are
		// read from XMP at most until the next write of lrtsequence.properties.
		if (!SolvaZoMain.mainWindow.photoList.getProperties().hasValues("ReferenceBox")) {
			for (int i = 0; i < SolvaZoMain.mainWindow.photoList.size(); ++i) {
				try {
					final XMPMeta xmpMeta1 = SolvaZoMain.mainWindow.photoList.getPhoto(i).getXmpMeta();
					final String xKeyframe = xmpMeta1.getPropertyString(XmpFileHelper.lrtNamespace, "ReferenceKeyFrame");
					// Only photos whose XMP marks ReferenceKeyFrame as "true" contribute a box.
					if (xKeyframe != null && xKeyframe.equals("true")) {
						final String x1 = xmpMeta1.getPropertyString(XmpFileHelper.lrtNamespace, "ReferenceBoxX1");
						final String x2 = xmpMeta1.getPropertyString(XmpFileHelper.lrtNamespace, "ReferenceBoxX2");
						final String y1 = xmpMeta1.getPropertyString(XmpFileHelper.lrtNamespace, "ReferenceBoxY1");
						final String y2 = xmpMeta1.getPropertyString(XmpFileHelper.lrtNamespace, "ReferenceBoxY2");
						// The entry format is index;x1;y1;x2;y2, for example "3;0.1;0.2;0.9;0.8",
						// the same order writeSequenceProperties uses.
						SolvaZoMain.mainWindow.photoList.getProperties().addValue("ReferenceBox", String.valueOf(i) + ";" + x1 + ";" + y1 + ";" + x2 + ";" + y2);
					}
				} catch (XMPException ex) {
					SolvaZoMain.log.error("Couldn't migrate reference area.", ex);
				} catch (NumberFormatException ex2) {
					SolvaZoMain.log.error("Couldn't migrate reference area.", ex2);
				}
			}
		}
		applyReferenceBoxes();
	}

	private static void applyReferenceBoxes() {
		final String[] boxes = SolvaZoMain.mainWindow.photoList.getProperties().getValues("ReferenceBox");
		for (int i = 0; i < boxes.length; ++i) {
			// Each entry is split on ";"; an index that does not parse stays -1, so the entry is
			// skipped.
			String[] parts = boxes[i].split(";");
			int index = -1;
			try {
				index = Integer.parseInt(parts[0]);
			} catch (NumberFormatException ex) {
			}
			// In a single-photo sequence, the first box is first applied as a curve built with
			// false, and an in-range entry then replaces it with one built with true.
			if (SolvaZoMain.mainWindow.photoList.size() == 1 && boxes.length > 0) {
				SolvaZoMain.mainWindow.photoList.getPhoto(0).setAdjustments(new KeyframeCurve(boxes[0], false));
			}
			// Indexes outside the current sequence, for example from a folder that lost files, are
			// ignored.
			if (index >= 0 && index < SolvaZoMain.mainWindow.photoList.size()) {
				SolvaZoMain.mainWindow.photoList.getPhoto(index).setAdjustments(new KeyframeCurve(boxes[i], true));
			}
		}
		// One refresh after all boxes are applied.
		SolvaZoMain.mainWindow.refreshViews(true, false);
	}

	private static void removeOrphanedPreviews() {
		final DngFileFilter filenameFilter = new DngFileFilter();
		// Every file in .lrt/visual that DngFileFilter accepts is deleted; a missing folder lists
		// as null and deletes nothing.
		final File lrtDir = new File(SolvaZoMain.workingDir + File.separator + ".lrt" + File.separator + "visual");
		final File[] previewFiles = lrtDir.listFiles(filenameFilter);
		if (previewFiles != null) {
			for (int i = 0; i < previewFiles.length; ++i) {
				SolvaZoMain.log.debug("Removing orphaned preview file: " + previewFiles[i].getPath());
				if (!previewFiles[i].delete()) {
					SolvaZoMain.log.error("Deleting failed.");
				}
			}
		}
	}

	public final void loadSequenceSettings() {
		final File lrtDir = new File(String.valueOf(SolvaZoMain.workingDir) + File.separator + ".lrt");
		// Called from loadDirectory after workingDir is set, so the .lrt path and the folder path
		// refer to the same folder.
		if (!lrtDir.exists()) {
			final String path = mainWindow.getFolderPath();
			migratePreviews(path, lrtDir);
		}
		loadSequenceProperties(lrtDir);
	}

	/**
	 * Resets and reloads lrtsequence.properties from the .lrt folder and pushes its values into
	 * the garnodex and holy-grail panels. A missing file only logs a warning, so panels fall back
	 * to defaults.
	 */
	public static void loadSequenceProperties(final File lrtDir) {
		final ActionPanel actionPanel = (ActionPanel) SolvaZoMain.mainWindow.universalTabPanel.getItem("HOLYGRAIL");
		final GarnodexPanel3 dfPanel3 = SolvaZoMain.mainWindow.universalTabPanel.getGarnodexRefineState();
		// Properties are cleared first, so keys from the previous folder cannot leak into a folder
		// without its own file.
		SolvaZoMain.mainWindow.photoList.resetProperties();
		try {
			final String propPath = lrtDir.getPath() + File.separator + "lrtsequence.properties";
			SolvaZoMain.log.debug("Loading sequence properties from " + propPath);
			// After loading, missing keys fall back to the defaults below or to the panels'
			// current values.
			SolvaZoMain.mainWindow.photoList.loadProperties(new FileInputStream(propPath));
		} catch (FileNotFoundException e) {
			SolvaZoMain.log.warn("Properties-file not found.");
		} catch (IOException e2) {
			SolvaZoMain.log.error("Could not read properties-file.", e2);
		}
		final GarnodexPanel2 garnodexPanel = SolvaZoMain.mainWindow.basicTabPanel.getGarnodexState();
		final String garnodexConstant = SolvaZoMain.mainWindow.photoList.getProperties().getProperty("GarnodexConst");
		final String garnodexSmooth = SolvaZoMain.mainWindow.photoList.getProperties().getProperty("GarnodexSmooth");
		if (garnodexConstant != null) {
			// new Boolean(String) is true only for "true" in any letter case; any other text
			// clears the box.
			garnodexPanel.getConstantCheckBox().setSelected(new Boolean(garnodexConstant));
		}
		if (garnodexSmooth != null) {
			try {
				garnodexPanel.getStrengthSlider().setValue(Integer.parseInt(garnodexSmooth));
			} catch (NumberFormatException e4) {
				SolvaZoMain.log.debug("Cannot parse garnodexSmooth parameter", e4);
			}
		}
		String hgRotate2 = SolvaZoMain.mainWindow.photoList.getProperties().getProperty("HGRotate");
		if (hgRotate2 != null) {
			try {
				// A rotation that does not parse sets the action panel to 0.0.
				actionPanel.setRotation(Float.parseFloat(hgRotate2));
			} catch (NumberFormatException e5) {
				int defaultRotation = ActionPanel.defaultRotation;
				actionPanel.setRotation(0.0f);
			}
		}
		hgRotate2 = SolvaZoMain.mainWindow.photoList.getProperties().getProperty("Garnodex.Passes");
		if (hgRotate2 != null) {
			try {
				dfPanel3.setMaxPasses(Integer.parseInt(hgRotate2));
			} catch (NumberFormatException e5) {
				// Garnodex passes default to 2 and accuracy to 0, both when the key is missing
				// and when it cannot be parsed.
				dfPanel3.setMaxPasses(2);
			}
		} else {
			dfPanel3.setMaxPasses(2);
		}
		hgRotate2 = SolvaZoMain.mainWindow.photoList.getProperties().getProperty("Garnodex.Accuracy");
		if (hgRotate2 != null) {
			try {
				dfPanel3.setAccuracyMode(Integer.parseInt(hgRotate2));
			} catch (NumberFormatException e5) {
				dfPanel3.setAccuracyMode(0);
			}
		} else {
			dfPanel3.setAccuracyMode(0);
		}
		SolvaZoMain.mainWindow.photoList.getProperties().getValues("ReferenceBox");
		// Linked videos that no longer exist are dropped; for example 3 stored paths with 1
		// missing are stored back as 2.
		String[] linkedVideos = SolvaZoMain.mainWindow.photoList.getProperties().getValues("array.Render.File");
		if (linkedVideos != null && linkedVideos.length > 0) {
			final List newLinked = new ArrayList();
			for (int i = 0; i < linkedVideos.length; ++i) {
				final File checkPath = new File(linkedVideos[i]);
				if (checkPath.exists()) {
					newLinked.add(checkPath.getPath());
				} else {
					SolvaZoMain.log.debug("Cannot find linked video file, unlinking: " + checkPath.getPath());
				}
			}
			SolvaZoMain.mainWindow.photoList.getProperties().removeValues("array.Render.File");
			SolvaZoMain.mainWindow.photoList.getProperties().putValues("array.Render.File", (String[]) newLinked.toArray(new String[newLinked.size()]));
		}
		// The tag lookup reads the Workflow keys from the properties loaded above, so it must
		// follow the load.
		SolvaZoMain.mainWindow.photoList.getTagLookup().load(SolvaZoMain.mainWindow.photoList.getProperties());
		SolvaZoMain.mainWindow.setFinishedSelected(SolvaZoMain.mainWindow.photoList.getTagLookup().getFinished() != 0);
		// The rendered-videos button is shown only when the lookup counts at least one render
		// file.
		SolvaZoMain.mainWindow.getRenderedVideosButton().setVisible(SolvaZoMain.mainWindow.photoList.getTagLookup().getRenderFile() > 0);
	}

	public static void saveSequenceProperties() {
		// An empty or missing sequence writes nothing, so opening an empty folder never creates
		// .lrt.
		if (SolvaZoMain.mainWindow.photoList == null || SolvaZoMain.mainWindow.photoList.size() == 0) {
			return;
		}
		final File lrtDir = new File(SolvaZoMain.workingDir + File.separator + ".lrt");
		// A failed mkdir is only logged here, and writeSequenceProperties checks the folder again
		// before writing.
		if (!lrtDir.exists() && !lrtDir.mkdir()) {
			SolvaZoMain.log.error("Could not create helper dir: " + lrtDir.getPath());
		}
		writeSequenceProperties(lrtDir);
	}

	public static void writeSequenceProperties(final File lrtDir) {
		// Same empty-sequence guard as saveSequenceProperties, for callers that pass their own
		// folder.
		if (SolvaZoMain.mainWindow.photoList == null || SolvaZoMain.mainWindow.photoList.size() == 0) {
			return;
		}
		final String propPath = lrtDir.getPath() + File.separator + "lrtsequence.properties";
		// Version, build and the panel state are copied into the sequence properties before
		// writing, so the file matches what loadSequenceProperties reads back.
		SolvaZoMain.mainWindow.photoList.getProperties().put("lrt.version", SolvaZoMain.version);
		SolvaZoMain.mainWindow.photoList.getProperties().put("lrt.build", SolvaZoMain.messages.getString("Application.build"));
		SolvaZoMain.mainWindow.photoList.getProperties().put("GarnodexSmooth", new StringBuilder().append(SolvaZoMain.mainWindow.basicTabPanel.getGarnodexState().getStrengthSlider().getValue()).toString());
		final boolean isConst = SolvaZoMain.mainWindow.basicTabPanel.getGarnodexState().isConstantSelected();
		SolvaZoMain.mainWindow.photoList.getProperties().put("GarnodexConst", Boolean.toString(isConst));
		final ActionPanel ap = (ActionPanel) SolvaZoMain.mainWindow.universalTabPanel.getItem("HOLYGRAIL");
		final GarnodexPanel3 dfPanel3 = SolvaZoMain.mainWindow.universalTabPanel.getGarnodexRefineState();
		SolvaZoMain.mainWindow.photoList.getProperties().put("HGRotate", new StringBuilder().append(ap.getRotation()).toString());
		SolvaZoMain.mainWindow.photoList.getProperties().put("Garnodex.Passes", new StringBuilder().append(dfPanel3.getMaxPasses()).toString());
		SolvaZoMain.mainWindow.photoList.getProperties().put("Garnodex.Accuracy", new StringBuilder().append(dfPanel3.getAccuracyMode()).toString());
		// Written as "1" on every save.
		SolvaZoMain.mainWindow.photoList.getProperties().put("Workflow.initialized", "1");
		SolvaZoMain.mainWindow.photoList.getProperties().put("Workflow.keyframes", new StringBuilder().append(SolvaZoMain.mainWindow.photoList.getTagLookup().getKeyframes()).toString());
		SolvaZoMain.mainWindow.photoList.getProperties().put("Workflow.holyGrailWizard", new StringBuilder().append(SolvaZoMain.mainWindow.photoList.getTagLookup().getHolyGrailWizard()).toString());
		SolvaZoMain.mainWindow.photoList.getProperties().put("Workflow.autoTransition", new StringBuilder().append(SolvaZoMain.mainWindow.photoList.getTagLookup().getAutoTransition()).toString());
		SolvaZoMain.mainWindow.photoList.getProperties().put("Workflow.visualPreviews", new StringBuilder().append(SolvaZoMain.mainWindow.photoList.getTagLookup().getVisualPreviews()).toString());
		SolvaZoMain.mainWindow.photoList.getProperties().put("Workflow.visualGarnodex", new StringBuilder().append(SolvaZoMain.mainWindow.photoList.getTagLookup().getVisualGarnodex()).toString());
		SolvaZoMain.mainWindow.photoList.getProperties().put("Workflow.finished", new StringBuilder().append(SolvaZoMain.mainWindow.photoList.getTagLookup().getFinished()).toString());
		// ReferenceBox is rebuilt from scratch, one entry per keyframe photo, in index;x1;y1;x2;y2
		// order; removed keyframes thus disappear from the file.
		SolvaZoMain.mainWindow.photoList.getProperties().removeValues("ReferenceBox");
		for (int i = 0; i < SolvaZoMain.mainWindow.photoList.size(); ++i) {
			final PhotoSettings photo = SolvaZoMain.mainWindow.photoList.getPhoto(i);
			if (photo.getAdjustments().isKeyframe()) {
				SolvaZoMain.mainWindow.photoList.getProperties().addValue("ReferenceBox", String.valueOf(i) + ";" + photo.getAdjustments().getX1() + ";" + photo.getAdjustments().getY1() + ";" + photo.getAdjustments().getX2() + ";" + photo.getAdjustments().getY2());
			}
		}
		// The current license text is stored with every save.
		SolvaZoMain.mainWindow.photoList.getProperties().put("License", buildLicenseString());
		FileOutputStream fs = null;
		try {
			if (!lrtDir.exists() && !lrtDir.mkdir()) {
				SolvaZoMain.log.error("Could not create helper dir. Not writing sequence properties.");
				return;
			}
			fs = new FileOutputStream(propPath);
			// The comment line in the file carries the running version.
			SolvaZoMain.mainWindow.photoList.getProperties().store(fs, "/* SolvaZo " + SolvaZoMain.version + " sequence properties-file */");
			fs.close();
		} catch (FileNotFoundException e) {
			SolvaZoMain.log.error("Could not write sequence properties", e);
		} catch (IOException e2) {
			SolvaZoMain.log.error("Could not write sequence properties", e2);
		} catch (Throwable ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	public static PhotoSettings readPhotoMetadata(final File rawFile, PhotoSettings importPhoto) {
		// Without a PhotoSettings to fill, a new one is made for the file's parent folder.
		if (importPhoto == null) {
			importPhoto = new PhotoSettings(rawFile.getParentFile().getPath());
		}
		importPhoto.setRawFile(rawFile);
		// For non-JPEG files the sidecar name drops the last four characters, which is the
		// extension for names with a dot and three letters: "IMG_0001.CR2" becomes "IMG_0001.xmp".
		// JPEGs use their own name, so their metadata is written into the JPEG itself.
		if (!rawFile.getName().toLowerCase().endsWith(".jpg") && !rawFile.getName().toLowerCase().endsWith(".jpeg")) {
			importPhoto.setSidecarFileName(String.valueOf(rawFile.getName().substring(0, rawFile.getName().length() - 4)) + ".xmp");
		} else {
			importPhoto.setSidecarFileName(rawFile.getName());
		}
		XMPMeta xmpMeta = XmpFileHelper.readXmp(rawFile);
		importPhoto.setValueAt(0, rawFile.getName());
		importPhoto.setSavedValueAt(0, rawFile.getName());
		// A file without readable XMP gets an empty XMPMeta, so later code always has one.
		if (xmpMeta == null) {
			xmpMeta = XMPMetaFactory.create();
		}
		importPhoto.setXmpMeta(xmpMeta);
		importPhoto.forceReloadFromXmp();
		// For JPEGs, column 0 is set to the file name again after the reload, so it holds the file
		// name whatever the reload put there.
		if (rawFile.getName().toLowerCase().endsWith(".jpg") || rawFile.getName().toLowerCase().endsWith(".jpeg")) {
			importPhoto.setValueAt(0, rawFile.getName());
			importPhoto.setSavedValueAt(0, rawFile.getName());
		}
		// Cleared last, so a freshly read photo does not count as having unsaved changes.
		importPhoto.setForceSave(false);
		return importPhoto;
	}

	public static void fixMetadata() {
		final PhotoSequence photoList = SolvaZoMain.mainWindow.photoList;
		int fixed = 0;
		// White balance is first normalized per photo. RAW photos keep absolute temperature and
		// tint, defaulting to 5850 and 8 when empty; other photos keep incremental values,
		// defaulting to 0. Photos with no quality value are skipped.
		for (int i = 0; i < photoList.size(); ++i) {
			if (photoList.getPhoto(i).getQuality() != null) {
				if (photoList.getPhoto(i).getQuality().equals("RAW")) {
					photoList.getPhoto(i).setValueAt(PhotoSettings.incrementalTemperatureIndex, null);
					photoList.getPhoto(i).setValueAt(PhotoSettings.incrementalTintIndex, null);
					if (photoList.getPhoto(i).getValueAt(PhotoSettings.temperatureIndex) == null) {
						photoList.getPhoto(i).setValueAt(PhotoSettings.temperatureIndex, 5850);
					}
					if (photoList.getPhoto(i).getValueAt(PhotoSettings.tintIndex) == null) {
						photoList.getPhoto(i).setValueAt(PhotoSettings.tintIndex, 8);
					}
				} else {
					photoList.getPhoto(i).setValueAt(PhotoSettings.temperatureIndex, null);
					photoList.getPhoto(i).setValueAt(PhotoSettings.tintIndex, null);
					if (photoList.getPhoto(i).getValueAt(PhotoSettings.incrementalTemperatureIndex) == null) {
						photoList.getPhoto(i).setValueAt(PhotoSettings.incrementalTemperatureIndex, 0);
					}
					if (photoList.getPhoto(i).getValueAt(PhotoSettings.incrementalTintIndex) == null) {
						photoList.getPhoto(i).setValueAt(PhotoSettings.incrementalTintIndex, 0);
					}
				}
			}
		}
		// Needs at least one photo, as getPhoto(0) supplies the column count. Each editable column
		// gets a forward fill, then a backward fill; for example [null, 5, null, 7, null] becomes
		// [null, 5, 5, 7, 7] and then [5, 5, 5, 7, 7], adding 3 to fixed.
		for (int k = PhotoTableModel.readOnlyColumnCount; k < photoList.getPhoto(0).getValueCount(); ++k) {
			MainWindow.updateMainProgress("FIXMETA", Messages.getString("CHECK.FIX.MD"), k - PhotoTableModel.readOnlyColumnCount, photoList.getPhoto(0).getValueCount() - PhotoTableModel.readOnlyColumnCount);
			Object lastValue = null;
			for (int j = 0; j < photoList.size(); ++j) {
				final Object currentValue = photoList.getPhoto(j).getValueAt(k);
				if (currentValue == null && lastValue != null) {
					++fixed;
					photoList.getPhoto(j).setValueAt(k, lastValue);
				} else {
					if (currentValue == null) {
						continue;
					}
					lastValue = currentValue;
				}
			}
			// The backward pass fills only the leading gaps that the forward pass could not reach.
			Object lastValueRev = null;
			for (int z = photoList.size() - 1; z >= 0; --z) {
				final Object currentValue2 = photoList.getPhoto(z).getValueAt(k);
				if (currentValue2 == null && lastValueRev != null) {
					++fixed;
					photoList.getPhoto(z).setValueAt(k, lastValueRev);
				} else {
					if (currentValue2 == null) {
						continue;
					}
					lastValueRev = currentValue2;
				}
			}
			// Table events are sent per column, once that column is complete.
			SolvaZoMain.mainWindow.getTableModel().refreshColumn(k);
		}
		MainWindow.updateMainProgress("FIXMETA", Messages.getString("CHECK.FIX.MD"), 0, 0);
		if (fixed > 0) {
			SolvaZoMain.log.info("Fixed " + fixed + " metadata properties automatically.");
		}
		// Mixed RAW and non-RAW photos make the two white-balance treatments differ, which is
		// reported in a dialog.
		if (!SolvaZoMain.mainWindow.photoList.allSameQuality()) {
			SolvaZoMain.mainWindow.showTreatmentDialog(Messages.getString("WB.TREATMENT.NOT.CONSISTENT"));
		}
	}

	public static Vector getMetadataColumnNames() {
		final Vector metadataColumnNames = new Vector();
		for (int i = 0; i < SettingsSchema.getCount(); ++i) {
			// Schema rows hold the display name at position 0, the value class name at 1 and the
			// key at 2.
			metadataColumnNames.add(SettingsSchema.getTable()[i][0]);
		}
		return metadataColumnNames;
	}

	public static Vector getMetadataColumnKeys() {
		final Vector metadataColumnKeys = new Vector();
		for (int i = 0; i < SettingsSchema.getCount(); ++i) {
			metadataColumnKeys.add(SettingsSchema.getTable()[i][2]);
		}
		return metadataColumnKeys;
	}

	public static PhotoSequence getSelectedSequence() {
		// The new sequence holds the same PhotoSettings objects as the main list, so edits to it
		// change the loaded photos. Selected view rows are used directly as photo indexes.
		final PhotoSequence photoList = new PhotoSequence();
		final int[] selected = SolvaZoMain.mainWindow.getTable().getSelectedRows();
		for (int i = 0; i < selected.length; ++i) {
			photoList.add(SolvaZoMain.mainWindow.photoList.getPhoto(selected[i]));
		}
		return photoList;
	}

	public static void applyTransitions(final PhotoSequence photoList, final VectorTransform transform, final int col) {
		// Fewer than two photos give no endpoints to blend between.
		if (photoList.size() < 2) {
			return;
		}
		final PhotoSettings a = photoList.getPhoto(0);
		final PhotoSettings b = photoList.getPhoto(photoList.size() - 1);
		// col == -1 processes every editable column; any other value restricts the pass to that
		// column.
		for (int j = PhotoTableModel.readOnlyColumnCount; j < a.getValues().length; ++j) {
			if (Thread.currentThread().isInterrupted()) {
				MainWindow.updateMainProgress("TRANSITIONS", "", 0, 0);
				return;
			}
			if (col == -1 || j == col) {
				// The three gradient LocalExposure columns and lrt:ExternalExposureDefault are
				// never blended here.
				if (!PhotoSettings.getPropertyName(j).equals("GradientBasedCorrections[5]/crs:LocalExposure" + ((SolvaZoMain.lrVersion >= 6.6) ? "2012" : ""))) {
					if (!PhotoSettings.getPropertyName(j).equals("GradientBasedCorrections[6]/crs:LocalExposure" + ((SolvaZoMain.lrVersion >= 6.6) ? "2012" : ""))) {
						if (!PhotoSettings.getPropertyName(j).equals("GradientBasedCorrections[7]/crs:LocalExposure" + ((SolvaZoMain.lrVersion >= 6.6) ? "2012" : ""))) {
							if (!PhotoSettings.getPropertyName(j).equals("lrt:ExternalExposureDefault")) {
								// A column qualifies only with values at both ends, a checked
								// header, and values that differ and are not all null. The header
								// lookup adds fixedColumnCount because the table has fixed columns
								// ahead of the value columns.
								if (a.getValueAt(j) != null) {
									if (b.getValueAt(j) != null) {
										if (((HeaderRenderer) SolvaZoMain.mainWindow.getTable().getTableHeader().getColumnModel().getColumn(j + PhotoTableModel.fixedColumnCount).getHeaderRenderer()).isChecked()) {
											if (!photoList.allSameTextAt(j)) {
												if (!photoList.allNullAt(j)) {
													// Counted on the main list, not on the passed
													// subsequence.
													final int numKeyframe = SolvaZoMain.mainWindow.photoList.countFlagTransitions(5);
													int flag = 4;
													// Crop columns use flag 5 when the main list has any
													// flag-5 transitions; other columns use flag 4.
													if (PhotoSettings.getPropertyName(j).startsWith("Crop") && numKeyframe > 0) {
														flag = 5;
													} else if (PhotoSettings.getPropertyName(j).equals("GradientBasedCorrections[5]/crs:LocalExposure" + ((SolvaZoMain.lrVersion >= 6.6) ? "2012" : ""))) {
														flag = 0;
													}
													int countStars = 0;
													int indexStars = -1;
													for (int i = 0; i < photoList.size(); ++i) {
														if (photoList.getPhoto(i).hasRatingOf(flag)) {
															++countStars;
															indexStars = i;
														}
													}
													// When exactly one photo carries the flag and the
													// whole sequence is being processed, every photo
													// simply gets that photo's value; for example with
													// 200 photos and only photo 50 flagged, all 200 rows
													// copy photo 50.
													if (countStars == 1 && photoList.size() == SolvaZoMain.mainWindow.photoList.size()) {
														for (int i = 0; i < photoList.size(); ++i) {
															photoList.getPhoto(i).setValueAt(j, photoList.getPhoto(indexStars).getValueAt(j));
														}
													} else {
														applyTransition(photoList, transform, j);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Crops are rebuilt as a group only in the all-column pass, after each crop column was
		// blended on its own.
		if (col == -1) {
			SolvaZoMain.log.debug("Fixing crops");
			fixCrops(transform, photoList);
		}
		SolvaZoMain.mainWindow.getDetailView().repaint();
		MainWindow.updateMainProgress("TRANSITIONS", "", 0, 0);
	}

	static void applyTransition(final PhotoSequence photoList, final VectorTransform transform, final int j) {
		Vector subValues = null;
		final Vector values = new Vector();
		for (int i = 0; i < photoList.size(); ++i) {
			values.add(photoList.getPhoto(i).getValueAt(j));
		}
		final String valueClass = (String) SettingsSchema.getTable()[j][1];
		final Class<?> columnClass = SolvaZoMain.mainWindow.getTableModel().getColumnClass(j);
		// Numeric columns need a transform. With a null transform they fall through to the error
		// log below and stay unchanged.
		if (transform != null && (valueClass.equals("java.lang.Double") || valueClass.equals("java.lang.Integer"))) {
			subValues = transform.transform(values, valueClass);
		} else if (valueClass.equals("solvazo.misc.LRSequence.Double")) {
			applySequenceTransition(photoList, j, transform);
		} else if (valueClass.equals("java.lang.String")) {
			// Text columns cannot be blended; the first non-empty text is copied to every photo.
			String textValue = null;
			for (int k = 0; k < photoList.size(); ++k) {
				final String query = (String) photoList.getPhoto(k).getValueAt(j);
				if (query != null && !query.equals("")) {
					textValue = query;
					break;
				}
			}
			if (textValue != null) {
				subValues = new Vector();
				for (int k = 0; k < photoList.size(); ++k) {
					subValues.add(textValue);
				}
			}
		} else {
			SolvaZoMain.log.error("Error making transition, column: " + PhotoSettings.getPropertyName(j) + " is " + valueClass);
		}
		if (subValues != null && !subValues.isEmpty()) {
			// Result k goes to photo k; a shorter result leaves the remaining photos untouched.
			for (int k = 0; k < subValues.size(); ++k) {
				photoList.getPhoto(k).setValueAt(j, subValues.elementAt(k));
			}
		}
	}

	private static void applySequenceTransition(final PhotoSequence photoList, final int idx, final VectorTransform transform) {
		try {
			final String val1 = (String) photoList.getPhoto(0).getValueAt(idx);
			// Values are whitespace-separated number lists such as "0.1 0.5 1". The first photo's
			// field count sets the number of series, and each series is blended on its own.
			final String[] vals = val1.split("\\s+");
			final int numDims = vals.length;
			final Vector[] inValues = new Vector[numDims];
			final Vector[] subValues = new Vector[numDims];
			for (int i = 0; i < photoList.size(); ++i) {
				final String inValue = (String) photoList.getPhoto(i).getValueAt(idx);
				final String[] inArray = inValue.split("\\s+");
				for (int k = 0; k < numDims; ++k) {
					if (inValues[k] == null) {
						inValues[k] = new Vector();
					}
					inValues[k].add(Double.parseDouble(inArray[k]));
				}
			}
			for (int d = 0; d < numDims; ++d) {
				if (transform != null) {
					subValues[d] = transform.transform(inValues[d], "java.lang.Double");
				} else {
					// Without a transform, each series is spline-smoothed on flag-4 keyframes,
					// clamped to 0 to 1, and changed in place.
					smoothValues(photoList, inValues[d], Double.class, 0.0, 1.0, 4);
					subValues[d] = inValues[d];
				}
			}
			for (int i = 0; i < photoList.size(); ++i) {
				String newValue = "";
				for (int k = 0; k < numDims; ++k) {
					// Each number is rounded to 6 places and the fields are joined with single
					// spaces.
					newValue += TimeFormat.round((Double) subValues[k].get(i), 6);
					if (k < numDims - 1) {
						newValue = String.valueOf(newValue) + " ";
					}
				}
				photoList.getPhoto(i).setValueAt(idx, newValue);
			}
		} catch (Exception ex) {
			SolvaZoMain.log.error("Error making sequence transition, column: " + PhotoSettings.getPropertyName(idx));
		}
	}

	public static void fillColumnGaps(final PhotoSequence photoList, final int status, final int col) {
		// One photo leaves no gaps to fill.
		if (photoList.size() <= 1) {
			return;
		}
		final Vector values = new Vector();
		for (int i = 0; i < photoList.size(); ++i) {
			values.add(photoList.getPhoto(i).getValueAt(col));
		}
		// The class comes from the table column, which is col + fixedColumnCount, while the values
		// use the photo index col.
		final Class<?> columnClass = SolvaZoMain.mainWindow.getTableModel().getColumnClass(col + PhotoTableModel.fixedColumnCount);
		if (columnClass.equals(String.class)) {
			String fillVal = null;
			for (int j = 0; j < photoList.size(); ++j) {
				final String query = (String) photoList.getPhoto(j).getValueAt(col);
				if (query != null && !query.equals("")) {
					fillVal = query;
					break;
				}
			}
			if (fillVal != null) {
				for (int j = 0; j < photoList.size(); ++j) {
					photoList.getPhoto(j).setValueAt(col, fillVal);
				}
			}
		} else {
			if (SettingsSchema.getTable()[col][1].equals("solvazo.misc.LRSequence.Double")) {
				applySequenceTransition(photoList, col, null);
			} else {
				// Spline-smoothing uses the schema's min and max for clamping and the given status
				// as the keyframe rating; the results are written back to every photo.
				smoothValues(photoList, values, columnClass, (Double) SettingsSchema.getTable()[col][SettingsSchema.minIndex], (Double) SettingsSchema.getTable()[col][SettingsSchema.maxIndex], status);
				for (int j = 0; j < photoList.size(); ++j) {
					photoList.getPhoto(j).setValueAt(col, values.get(j));
				}
			}
			// The column's table events go to the EDT, as this runs on the transition worker.
			SwingUtilities.invokeLater(() -> SolvaZoMain.mainWindow.getTableModel().refreshColumn(col));
			// Repainting needs no EDT hand-off.
			SolvaZoMain.mainWindow.getDetailView().repaint();
		}
	}

	private static void smoothValues(final PhotoSequence photoList, final Vector values, final Class<?> columnClass, Double min, Double max, final int status) {
		// With two photos or fewer there is nothing between the ends, so values stays unchanged.
		if (photoList.size() <= 2) {
			return;
		}
		double maxValue = Double.NEGATIVE_INFINITY;
		double minValue = Double.POSITIVE_INFINITY;
		final List<Vec2D> spLine = new Vector<Vec2D>();
		for (int j1 = 0; j1 < photoList.size(); ++j1) {
			// Control points are the photos rated status plus the first and last photo, at x =
			// index and y = value. Values that are not Double or Integer add no point.
			if (photoList.getPhoto(j1).hasRatingOf(status) || j1 == 0 || j1 == photoList.size() - 1) {
				final Object currentValue = values.get(j1);
				Double curVal2 = null;
				if (columnClass.equals(Double.class)) {
					curVal2 = (Double) currentValue;
				}
				if (columnClass.equals(Integer.class)) {
					curVal2 = ((Integer) currentValue).doubleValue();
				}
				if (curVal2 != null) {
					maxValue = ((maxValue < curVal2) ? curVal2 : maxValue);
					minValue = ((minValue > curVal2) ? curVal2 : minValue);
					final Vec2D newPoint = new Vec2D(j1, curVal2.floatValue());
					spLine.add(newPoint);
				}
			}
		}
		final Spline2D spline = new Spline2D((List) spLine);
		// Status 0 uses tightness 0. Otherwise tightness follows the slope slider, (100 - slider)
		// / 500, so a slider at 50 gives 0.1 and at 100 gives 0.
		if (status == 0) {
			spline.setTightness(0.0f);
		} else {
			spline.setTightness((100 - SolvaZoMain.mainWindow.getTransitionDialog().getTransitionPanel().getSlopeSlider().getValue()) / 500.0f);
		}
		List<Vec2D> vertices = new Vector();
		// Spline2D subdivides each segment between control points into size*2 steps, so 100 photos
		// give 200 steps per segment and every index is hit.
		vertices = spline.computeVertices(photoList.size() << 1);
		// Interior keyframes keep their values. The ends and all other photos are cleared, so the
		// spline refills them.
		for (int j1 = 0; j1 < values.size(); ++j1) {
			if (photoList.getPhoto(j1).hasRatingOf(status) && j1 != 0 && j1 != values.size() - 1) {
				continue;
			}
			values.set(j1, null);
		}
		// A vertex's x is truncated to a photo index and its y clamped to min and max. The first
		// vertex that reaches an empty index fills it; later vertices for that index are ignored.
		for (int j1 = 0; j1 < vertices.size(); ++j1) {
			final Vec2D v = vertices.get(j1);
			double curVal3 = v.y;
			curVal3 = ((curVal3 < min) ? min : curVal3);
			curVal3 = ((curVal3 > max) ? max : curVal3);
			final int dest = (int) v.x;
			final int startPos = (dest < 0) ? 0 : dest;
			final int endPos = (startPos >= photoList.size()) ? (photoList.size() - 1) : startPos;
			if (endPos >= 0 && endPos < photoList.size() && values.get(endPos) == null) {
				if (columnClass.equals(Double.class)) {
					values.set(endPos, new Double(curVal3));
				}
				if (columnClass.equals(Integer.class)) {
					values.set(endPos, (int) TimeFormat.round(curVal3, 0));
				}
			}
			// When two neighboring photos are both keyframes, the loop jumps ahead to the last
			// vertex mapped to the second one.
			if (endPos < photoList.size() - 1 && photoList.getPhoto(endPos).hasRatingOf(status) && photoList.getPhoto(endPos + 1).hasRatingOf(status)) {
				// skip ahead to the last vertex belonging to the next keyframe
				for (int j2 = j1; j2 < vertices.size(); ++j2) {
					final Vec2D v2 = vertices.get(j2);
					final int dest2 = (int) v2.x;
					if (dest2 == endPos + 1) {
						j1 = j2;
					}
				}
			}
		}
		if (columnClass.equals(Double.class) || columnClass.equals(Integer.class)) {
			// Keyframes less than 15 photos apart are joined by a straight line instead of the
			// spline. For example, anchors at index 10 (2.0) and 14 (4.0) give index 12 the value
			// 2 + 2 * 2 / 4 = 3.0.
			int lastOffset = -1;
			for (int j3 = 0; j3 < values.size(); ++j3) {
				if (photoList.getPhoto(j3).hasRatingOf(status) || j3 == 0 || j3 == values.size() - 1) {
					if (lastOffset != -1 && j3 - lastOffset < 15) {
						for (int k = lastOffset; k <= j3; ++k) {
							double modVal1 = 0.0;
							double modVal2 = 0.0;
							if (columnClass.equals(Double.class)) {
								modVal1 = (double) values.get(lastOffset);
								modVal2 = (double) values.get(j3);
							} else if (columnClass.equals(Integer.class)) {
								modVal1 = (int) values.get(lastOffset);
								modVal2 = (int) values.get(j3);
							}
							final double fillVal = modVal1 + (modVal2 - modVal1) * (k - lastOffset) / (j3 - lastOffset);
							if (columnClass.equals(Double.class)) {
								values.set(k, new Double(fillVal));
							}
							if (columnClass.equals(Integer.class)) {
								// Integer columns round to whole numbers after the straight-line
								// blend.
								values.set(k, (int) TimeFormat.round(fillVal, 0));
							}
						}
					}
					lastOffset = j3;
				}
			}
		}
	}

	public static void saveXmp(final PhotoSequence photoList) {
		final int listSize = photoList.size();
		// The log area is cleared so it shows only this save's messages.
		SolvaZoMain.mainWindow.getLogArea().setText("");
		int success = 0;
		int errors = 0;
		for (int j = 0; j < listSize; ++j) {
			// An interrupt stops the loop, but the sequence file and the summary below are still
			// written.
			if (Thread.currentThread().isInterrupted()) {
				MainWindow.updateMainProgress("SAVE", "", 0, 0);
				break;
			}
			MainWindow.updateMainProgress("SAVE", Messages.getString("SAVING.DATA"), j, listSize - 1);
			final PhotoSettings photo = photoList.getPhoto(j);
			final String photoPath = photo.getSidecarFileName();
			// Photos without unsaved changes are skipped, but their rows are still refreshed
			// below.
			if (photo.hasUnsavedChanges()) {
				final File xmpFile = new File(mainWindow.getFolderPath() + File.separator + photoPath);
				XMPMeta meta = photo.getXmpMeta();
				if (meta == null) {
					photo.resetXmpToDefault();
					meta = photo.getXmpMeta();
				}
				try {
					// On an XMP error, the photo's XMP is reset to defaults and the save is tried
					// once more; a second failure counts as an error and skips the file write.
					photo.saveToXmp(getMetadataColumnNames(), true);
				} catch (XMPException ex) {
					try {
						SolvaZoMain.log.error("Could not store properties to XMP, creating default properties. " + ex);
						ex.printStackTrace();
						photo.resetXmpToDefault();
						meta = photo.getXmpMeta();
						photo.saveToXmp(getMetadataColumnNames(), true);
					} catch (XMPException ex2) {
						++errors;
						SolvaZoMain.mainWindow.getLogArea().append(String.valueOf(Messages.getString("COULD.NOT.WRITE.METADATA.FOR")) + " " + photoPath + "\n");
						continue;
					}
				}
				// The file is written with meta as it stood after any reset; success clears the
				// force-save mark.
				if (meta != null && XmpFileHelper.writeXmp(xmpFile, meta)) {
					++success;
					photo.setForceSave(false);
				} else {
					SolvaZoMain.mainWindow.getLogArea().append(String.valueOf(Messages.getString("ERROR.WRITING")) + ": " + photoPath + "\n");
					++errors;
				}
			}
			SolvaZoMain.mainWindow.getTableModel().fireTableRowsUpdated(j, j);
		}
		// The sequence file is written on every call, even when no XMP file was written.
		saveSequenceProperties();
		// The summary text depends on the count: none, one file, or several files.
		if (success == 0) {
			SolvaZoMain.mainWindow.getLogArea().append(String.valueOf(Messages.getString("NO.XMP.SAVED")) + "\n");
		} else if (success > 1) {
			SolvaZoMain.mainWindow.getLogArea().append(String.valueOf(success) + " " + Messages.getString("XMP.FILES.SUCCESSFULLY.SAVED") + ".\n");
		} else {
			SolvaZoMain.mainWindow.getLogArea().append(String.valueOf(success) + " " + Messages.getString("XMP.FILE.SUCCESSFULLY.SAVED") + ".\n");
		}
		if (errors > 0) {
			if (errors > 1) {
				SolvaZoMain.mainWindow.getLogArea().append(String.valueOf(errors) + " " + Messages.getString("XMP.FILES.COULD.NOT.BE.SAVED") + ".\n");
			} else {
				SolvaZoMain.mainWindow.getLogArea().append(String.valueOf(errors) + " " + Messages.getString("XMP.FILE.COULD.NOT.BE.SAVED") + ".\n");
			}
		}
		if (errors > 0 || success > 0) {
			try {
				final int errorCount = errors;
				// The result popup runs later on the EDT, and only when something was written or
				// failed.
				SwingUtilities.invokeLater(new ResultReporter(errorCount));
			} catch (Exception ex3) {
				SolvaZoMain.log.error("Error saving data.", ex3);
			}
		}
		SolvaZoMain.mainWindow.getTableModel().refreshColumn(1);
		MainWindow.updateMainProgress("SAVE", "", 0, 0);
	}

	/**
	 * Only photos that already have a white-balance preset get "Custom". Empty entries stay empty.
	 */
	public static void setCustomWhiteBalance() {
		for (int j = 0; j < SolvaZoMain.mainWindow.photoList.size(); ++j) {
			final PhotoSettings photo = SolvaZoMain.mainWindow.photoList.getPhoto(j);
			if (photo.getValueAt(PhotoSettings.whiteBalanceIndex) != null) {
				photo.setValueAt(PhotoSettings.whiteBalanceIndex, "Custom");
			}
		}
	}

	public static void normalizeCropAngles() {
		// The first mask angle of two circular gradients is folded into -45 to 45 by one step of
		// 90; for example -60 becomes 30 and 70 becomes -20.
		final String[] keys = { "CircularGradientBasedCorrections[1]/crs:CorrectionMasks[1]/crs:Angle", "CircularGradientBasedCorrections[2]/crs:CorrectionMasks[1]/crs:Angle" };
		for (int i = 0; i < 2; ++i) {
			for (int j = 0; j < SolvaZoMain.mainWindow.photoList.size(); ++j) {
				final PhotoSettings photo = SolvaZoMain.mainWindow.photoList.getPhoto(j);
				Double val = (Double) photo.getValueByName(keys[i]);
				if (val != null) {
					// Only one fold is applied, so -150 becomes -60 and stays outside the range.
					if (val < -45.0) {
						val += 90.0;
						photo.setValueByName(keys[i], val);
					}
					if (val > 45.0) {
						val -= 90.0;
						photo.setValueByName(keys[i], val);
					}
				}
			}
		}
	}

	public static boolean fixCrops(final VectorTransform transform, final PhotoSequence photoList) {
		// Smoothing uses flag-5 keyframes when the main list has any flag-5 transitions, and flag
		// 4 otherwise.
		int smoothingLevel = 4;
		if (SolvaZoMain.mainWindow.photoList.countFlagTransitions(5) > 0) {
			smoothingLevel = 5;
		}
		final PhotoSequence sequence = photoList;
		boolean uniformAspect = true;
		String aspectRatios = "";
		// All photos must share one width:height pair; a single different one stops the rebuild
		// and returns false.
		for (int i2 = 0; i2 < sequence.size(); ++i2) {
			final PhotoSettings photo = sequence.getPhoto(i2);
			final String aspect = photo.getWidth() + ":" + photo.getHeight();
			if (aspectRatios.equals("")) {
				aspectRatios = aspect;
			} else {
				if (!aspectRatios.equals(aspect)) {
					uniformAspect = false;
					break;
				}
				continue;
			}
		}
		if (!uniformAspect) {
			return false;
		}
		Vector radius = new Vector();
		Vector cenX = new Vector();
		Vector cenY = new Vector();
		Vector rotations = new Vector();
		Double rotationOffset = null;
		double scale = 1.5;
		boolean cropsConstrained = false;
		// The rebuild also needs the CropTop column's header checked.
		final HeaderRenderer cropRenderer = (HeaderRenderer) SolvaZoMain.mainWindow.getTable().getTableHeader().getColumnModel().getColumn(PhotoSettings.cropTopIndex + PhotoTableModel.fixedColumnCount).getHeaderRenderer();
		if (!cropRenderer.isChecked()) {
			return false;
		}
		MainWindow.updateMainProgress("FIXCROPS", "", 0, 0);
		double rotationLast = Double.NEGATIVE_INFINITY;
		int plotCount = 0;
		for (int i3 = 0; i3 < photoList.size(); ++i3) {
			final PhotoSettings photo2 = photoList.getPhoto(i3);
			// x values are scaled by the aspect (for example 6000 / 4000 = 1.5), so distances on
			// both axes use the same units.
			scale = (double) photo2.getWidth() / photo2.getHeight();
			final Double cropLeft = (Double) photo2.getValueByName("CropLeft");
			final Double cropTop = (Double) photo2.getValueByName("CropTop");
			final Double cropRight = (Double) photo2.getValueByName("CropRight");
			final Double cropBottom = (Double) photo2.getValueByName("CropBottom");
			final Double cropAngle = (Double) photo2.getValueByName("CropAngle");
			// A single photo without all five crop values stops the rebuild with no crops changed.
			if (cropLeft == null || cropTop == null || cropRight == null || cropBottom == null || cropAngle == null) {
				MainWindow.updateMainProgress("FIXCROPS", "", 0, 0);
				return false;
			}
			final double x1 = (cropLeft != null) ? (cropLeft * scale) : 0.0;
			final double y1 = (cropTop != null) ? cropTop : 0.0;
			final double x2 = (cropRight != null) ? (cropRight * scale) : scale;
			final double y2 = (cropBottom != null) ? cropBottom : 1.0;
			final double rot = (cropAngle != null) ? cropAngle : 1.0;
			final double minX = (x1 < x2) ? x1 : x2;
			final double maxX = (x2 > x1) ? x2 : x1;
			final double minY = (y1 < y2) ? y1 : y2;
			final double maxY = (y2 > y1) ? y2 : y1;
			// Each crop becomes a center, half its diagonal and the diagonal's angle. For left
			// 0.1, top 0.1, right 0.9, bottom 0.9 and scale 1.5: center (0.75, 0.5), diagonal
			// angle atan(0.8 / 1.2) = 0.588, half-diagonal about 0.721.
			final double deltaX = minX + (maxX - minX) / 2.0;
			final double deltaY = minY + (maxY - minY) / 2.0;
			final double originalRotation = Math.atan((y2 - y1) / (x2 - x1));
			final double correctedRotation = Math.toRadians(rot);
			// With reuseAngle, the offset between the diagonal angle and CropAngle is taken from
			// the first photo only and kept for the rest.
			if (reuseAngle && rotationOffset != null) {
				rotationOffset.doubleValue();
			} else {
				rotationOffset = originalRotation - correctedRotation;
			}
			cenX.add(new Double(deltaX));
			cenY.add(new Double(deltaY));
			radius.add(new Double(Math.sqrt((deltaX - minX) * (deltaX - minX) + (minY - deltaY) * (minY - deltaY))));
			rotations.add(new Double(originalRotation));
			// plotCount counts changes of the diagonal angle from one photo to the next; 0 means
			// every crop has the same angle and nothing is rebuilt.
			if (rotationLast != originalRotation) {
				if (rotationLast != Double.NEGATIVE_INFINITY) {
					++plotCount;
				}
				rotationLast = originalRotation;
			}
		}
		if (plotCount == 0) {
			return false;
		}
		// Spline smoothing is used when there is no transform or the main list has at least three
		// flag-5 transitions; otherwise the transform blends all four series.
		if (transform == null || SolvaZoMain.mainWindow.photoList.countFlagTransitions(5) >= 3) {
			smoothValues(photoList, cenX, Double.class, Double.MIN_VALUE, Double.MAX_VALUE, smoothingLevel);
			smoothValues(photoList, cenY, Double.class, Double.MIN_VALUE, Double.MAX_VALUE, smoothingLevel);
			smoothValues(photoList, radius, Double.class, Double.MIN_VALUE, Double.MAX_VALUE, smoothingLevel);
			smoothValues(photoList, rotations, Double.class, Double.MIN_VALUE, Double.MAX_VALUE, smoothingLevel);
		} else {
			cenX = transform.transform(cenX, "java.lang.Double");
			cenY = transform.transform(cenY, "java.lang.Double");
			radius = transform.transform(radius, "java.lang.Double");
			rotations = transform.transform(rotations, "java.lang.Double");
		}
		for (int i3 = 0; i3 < photoList.size(); ++i3) {
			MainWindow.updateMainProgress("FIXCROPS", Messages.getString("FIXING.CROPS"), i3, photoList.size());
			final PhotoSettings photo2 = photoList.getPhoto(i3);
			final double origAngle = (double) rotations.get(i3);
			final double centerX = (double) cenX.get(i3);
			final double centerY = (double) cenY.get(i3);
			final double fullWidth = (double) radius.get(i3);
			final double correctedAngle = origAngle - rotationOffset;
			// The center, half-diagonal and angle become corners again. With the example above, r
			// * cos(a) = 0.6, so left = (0.75 - 0.6) / 1.5 = 0.1, back to the start.
			double top = centerY - fullWidth * Math.sin(origAngle);
			final double scaledLeft = centerX - fullWidth * Math.cos(origAngle);
			final double scaledRight = fullWidth * Math.cos(origAngle) + centerX;
			double bottom = fullWidth * Math.sin(origAngle) + centerY;
			// x != x is true only for NaN. A NaN corner or a zero scale stops the rebuild, keeping
			// crops already written for earlier photos.
			if (top != top || scaledLeft != scaledLeft || scaledRight != scaledRight || bottom != bottom || scale != scale || scale == 0.0) {
				MainWindow.updateMainProgress("FIXCROPS", "", 0, 0);
				return false;
			}
			double left = scaledLeft / scale;
			double right = scaledRight / scale;
			double angle = Math.toDegrees(correctedAngle);
			final double roundedTop = TimeFormat.round(top, 2);
			final double roundedLeft = TimeFormat.round(left, 2);
			final double roundedRight = TimeFormat.round(right, 2);
			final double roundedBottom = TimeFormat.round(bottom, 2);
			final double roundedAngle = TimeFormat.round(angle, 2);
			// The return value reports whether any rounded crop went outside 0 to 1 or beyond ±45
			// degrees; the values below are clamped to those limits before they are stored.
			if (roundedTop < 0.0 || roundedLeft < 0.0 || roundedRight > 1.0 || roundedBottom > 1.0 || roundedAngle > 45.0 || roundedAngle < -45.0) {
				cropsConstrained = true;
			}
			if (top < 0.0 || left < 0.0 || right > 1.0 || bottom > 1.0 || angle > 45.0 || angle < -45.0) {
				top = ((top < 0.0) ? 0.0 : top);
				left = ((left < 0.0) ? 0.0 : left);
				right = ((right > 1.0) ? 1.0 : right);
				bottom = ((bottom > 1.0) ? 1.0 : bottom);
				angle = ((angle > 45.0) ? 45.0 : angle);
				angle = ((angle < -45.0) ? -45.0 : angle);
			}
			photo2.setValueByName("CropLeft", new Double(left));
			photo2.setValueByName("CropTop", new Double(top));
			photo2.setValueByName("CropRight", new Double(right));
			photo2.setValueByName("CropBottom", new Double(bottom));
			photo2.setValueByName("CropAngle", new Double(angle));
		}
		SolvaZoMain.mainWindow.getTableModel().refreshColumn(PhotoSettings.indexOfProperty("CropLeft"));
		SolvaZoMain.mainWindow.getTableModel().refreshColumn(PhotoSettings.indexOfProperty("CropTop"));
		SolvaZoMain.mainWindow.getTableModel().refreshColumn(PhotoSettings.indexOfProperty("CropRight"));
		SolvaZoMain.mainWindow.getTableModel().refreshColumn(PhotoSettings.indexOfProperty("CropBottom"));
		SolvaZoMain.mainWindow.getTableModel().refreshColumn(PhotoSettings.indexOfProperty("CropAngle"));
		MainWindow.updateMainProgress("FIXCROPS", "", 0, 0);
		return cropsConstrained;
	}

	public static boolean checkExifTool() {
		// The tri-state cache means ExifTool is started and checked at most once per run.
		if (exifToolAvailable == 1) {
			return true;
		} else if (exifToolAvailable == 0) {
			return false;
		}
		final ExifTool exifTool = ExifTool.getInstance();
		if (exifTool.start2()) {
			// The version query confirms the tool answers; its reply is only logged.
			final String version = exifTool.executeCommand("-ver\n-execute\n");
			SolvaZoMain.log.info("ExifTool: " + version.trim().replace("\r\n", " "));
			exifToolAvailable = 1;
			SolvaZoMain.log.debug("Exif Tool available.");
			return true;
		}
		exifToolAvailable = 0;
		SolvaZoMain.log.debug("Exif Tool not found.");
		// Not finding the tool shows install help once, since the cached 0 makes later calls
		// return false without the dialog.
		SolvaZoMain.mainWindow.showMessageOnEdt(Messages.getString("EXIFTOOL.SUPPORT"), "<html><div><p>" + Messages.getString("SOLVAZO.DOES.NOT.SUPPORT.PREVIEW.EXTRACTING") + Messages.getString("DOWNLOAD.EXIFTOOL.FROM") + "</p>" + "<p><a href=\"http://www.sno.phy.queensu.ca/~phil/exiftool/\">http://www.sno.phy.queensu.ca/~phil/exiftool/</a></p>" + "<br /><h3>" + Messages.getString("INSTALLATION") + "</h3>" + "<p>" + Messages.getString("FOLLOW.THE.INSTRUCTIONS") + " <a href=\"http://vendor.example/install\">http://vendor.example/install/</a></p>", 1);
		return false;
	}

	public static boolean checkDngConverter() {
		if (dngConverterAvailable == 1) {
			return true;
		} else if (dngConverterAvailable == 0) {
			return false;
		}
		// On Windows, an install in the standard Program Files location replaces the configured
		// path whenever it exists.
		if (isWindowsOs() && new File("C:\\Program Files\\Adobe\\Adobe DNG Converter\\Adobe DNG Converter.exe").exists()) {
			setDngConverterPath("C:\\Program Files\\Adobe\\Adobe DNG Converter\\Adobe DNG Converter.exe");
			SolvaZoMain.log.debug("Switched to 64bit DNG Converter in " + SolvaZoMain.dngConverterPath);
		}
		// When the configured executable is missing, the fixed install locations for Windows or
		// Mac are tried in order, and the first one found is stored.
		if (!new File(getDngConverterExecutable()).exists()) {
			if (isWindowsOs()) {
				if (new File("C:\\Program Files\\Adobe\\Adobe DNG Converter\\Adobe DNG Converter.exe").exists()) {
					setDngConverterPath("C:\\Program Files\\Adobe\\Adobe DNG Converter\\Adobe DNG Converter.exe");
					dngConverterAvailable = 1;
					SolvaZoMain.log.debug("DNG Converter available.");
					return true;
				}
				if (new File("C:\\Program Files (x86)\\Adobe\\Adobe DNG Converter.exe").exists()) {
					setDngConverterPath("C:\\Program Files (x86)\\Adobe\\Adobe DNG Converter.exe");
					dngConverterAvailable = 1;
					SolvaZoMain.log.debug("DNG Converter available.");
					return true;
				}
				dngConverterAvailable = 0;
				SolvaZoMain.log.debug("DNG Converter not found.");
				return false;
			} else {
				final String os = System.getProperty("os.name").toLowerCase();
				final boolean isMac = os.indexOf("mac") >= 0;
				if (isMac) {
					if (new File("/Applications/Adobe DNG Converter.app").exists()) {
						setDngConverterPath("/Applications/Adobe DNG Converter.app");
						dngConverterAvailable = 1;
						SolvaZoMain.log.debug("DNG Converter available.");
						return true;
					}
					dngConverterAvailable = 0;
					SolvaZoMain.log.debug("DNG Converter not found.");
					return false;
				} else {
					// On other systems, a missing converter sets a placeholder path in the
					// settings and reports not found.
					setDngConverterPath("/please/configure");
					dngConverterAvailable = 0;
					return false;
				}
			}
		}
		dngConverterAvailable = 1;
		SolvaZoMain.log.debug("DNG Converter available.");
		return true;
	}

	public static void main(final String[] args) {
		if (args.length > 0) {
			// Only the first argument is used, as the start folder.
			SolvaZoMain.inputPath = args[0];
		}
		SolvaZoMain.instance = new SolvaZoMain();
		try {
			// wrapper keeps the first instance and is what the UI, license and snapshot code
			// receive; instance then points to a second object.
			final SolvaZoMain wrapper = SolvaZoMain.instance;
			SolvaZoMain.instance = new SolvaZoMain();
			final Calendar now = Calendar.getInstance();
			final Calendar actCal = Calendar.getInstance();
			actCal.set(2019, 2, 1);
			final File lrtappDataDir = new File(SolvaZoMain.appDataDir);
			// Without a writable data folder there is nowhere to keep settings and previews, so
			// main returns without opening a window.
			if (!lrtappDataDir.exists() && !lrtappDataDir.mkdir()) {
				SolvaZoMain.log.error("Could not create application path for properties file and previews - please create it manually and set read/write premissions: " + lrtappDataDir);
				return;
			}
			drawSplashStatus(Messages.getString("LOADING.INI"));
			try {
				SolvaZoMain.log.debug("Loading properties from " + SolvaZoMain.propsFilePath);
				// A missing user.props is only a warning; every field keeps its static default.
				SolvaZoMain.properties.load(new FileInputStream(SolvaZoMain.propsFilePath));
			} catch (FileNotFoundException e) {
				SolvaZoMain.log.warn("Properties file not found.");
			} catch (IOException ex) {
				SolvaZoMain.log.error("Could not read properties file.", ex);
			}
			// An explicit argument takes priority over the last opened path.
			if ((SolvaZoMain.inputPath == null || SolvaZoMain.inputPath.equals("")) && SolvaZoMain.properties.getProperty("path") != null) {
				SolvaZoMain.inputPath = SolvaZoMain.properties.getProperty("path");
			}
			if (SolvaZoMain.properties.getProperty("ini.version") != null) {
				SolvaZoMain.iniVersion = SolvaZoMain.properties.getProperty("ini.version");
			}
			if (SolvaZoMain.properties.getProperty("logo.path") != null) {
				SolvaZoMain.logoPath = SolvaZoMain.properties.getProperty("logo.path");
			}
			if (SolvaZoMain.properties.getProperty("checkVersion") != null && SolvaZoMain.properties.getProperty("checkVersion").equalsIgnoreCase("false")) {
				SolvaZoMain.checkVersion = false;
			}
			if (SolvaZoMain.properties.getProperty("defaultLanguage") != null) {
				SolvaZoMain.language = SolvaZoMain.properties.getProperty("defaultLanguage");
				// The message bundle is reloaded so that later texts use the stored language.
				Messages.loadBundle();
			}
			if (SolvaZoMain.properties.getProperty("previewWidth") != null) {
				try {
					SolvaZoMain.previewWidth = Integer.parseInt(SolvaZoMain.properties.getProperty("previewWidth"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("previewHeight") != null) {
				try {
					SolvaZoMain.previewHeight = Integer.parseInt(SolvaZoMain.properties.getProperty("previewHeight"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("previewQuality") != null) {
				try {
					int val = Integer.parseInt(SolvaZoMain.properties.getProperty("previewQuality"));
					// Out-of-range qualities are clamped to 10 to 100, for example 150 becomes
					// 100. A value that does not parse is logged and the default 70 kept.
					if (val < 10) {
						val = 10;
					}
					if (val > 100) {
						val = 100;
					}
					SolvaZoMain.previewQuality = val;
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("screenposx1") != null) {
				try {
					SolvaZoMain.screenPosX1 = Integer.parseInt(SolvaZoMain.properties.getProperty("screenposx1"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("screenposy1") != null) {
				try {
					SolvaZoMain.screenPosY1 = Integer.parseInt(SolvaZoMain.properties.getProperty("screenposy1"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("screenposx2") != null) {
				try {
					SolvaZoMain.screenPosX2 = Integer.parseInt(SolvaZoMain.properties.getProperty("screenposx2"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("screenposy2") != null) {
				try {
					SolvaZoMain.screenPosY2 = Integer.parseInt(SolvaZoMain.properties.getProperty("screenposy2"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("previewposx1") != null) {
				try {
					SolvaZoMain.previewPosX1 = Integer.parseInt(SolvaZoMain.properties.getProperty("previewposx1"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("previewposy1") != null) {
				try {
					SolvaZoMain.previewPosY1 = Integer.parseInt(SolvaZoMain.properties.getProperty("previewposy1"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("previewposx2") != null) {
				try {
					SolvaZoMain.previewPosX2 = Integer.parseInt(SolvaZoMain.properties.getProperty("previewposx2"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("previewposy2") != null) {
				try {
					SolvaZoMain.previewPosY2 = Integer.parseInt(SolvaZoMain.properties.getProperty("previewposy2"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("screenstate") != null) {
				try {
					SolvaZoMain.windowState = Integer.parseInt(SolvaZoMain.properties.getProperty("screenstate"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("divider.location.5") != null) {
				try {
					SolvaZoMain.dividerLocation = Integer.parseInt(SolvaZoMain.properties.getProperty("divider.location.5"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("setDefaultCrop") != null) {
				SolvaZoMain.defaultCrop = SolvaZoMain.properties.getProperty("setDefaultCrop").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("playbackFps") != null) {
				try {
					// Frame rates are clamped to 5 to 60, for example 2 becomes 5.
					int val = Integer.parseInt(SolvaZoMain.properties.getProperty("playbackFps"));
					if (val < 5) {
						val = 5;
					}
					if (val > 60) {
						val = 60;
					}
					SolvaZoMain.playbackFps = val;
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("defaultReferenceX1") != null) {
				try {
					SolvaZoMain.referenceX1 = Float.parseFloat(SolvaZoMain.properties.getProperty("defaultReferenceX1"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("defaultReferenceY1") != null) {
				try {
					SolvaZoMain.referenceY1 = Float.parseFloat(SolvaZoMain.properties.getProperty("defaultReferenceY1"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("defaultReferenceX2") != null) {
				try {
					SolvaZoMain.referenceX2 = Float.parseFloat(SolvaZoMain.properties.getProperty("defaultReferenceX2"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("defaultReferenceY2") != null) {
				try {
					SolvaZoMain.referenceY2 = Float.parseFloat(SolvaZoMain.properties.getProperty("defaultReferenceY2"));
				} catch (Exception e2) {
					SolvaZoMain.log.error("Error parsing ini-file entry", e2);
				}
			}
			if (SolvaZoMain.properties.getProperty("doNotCheckAsciiPath") != null) {
				SolvaZoMain.doNotCheckAsciiPath = SolvaZoMain.properties.getProperty("doNotCheckAsciiPath").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("showPreviewReminder") != null) {
				SolvaZoMain.showPreviewReminder = SolvaZoMain.properties.getProperty("showPreviewReminder").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("showCaptureTime") != null) {
				SolvaZoMain.showCaptureTime = SolvaZoMain.properties.getProperty("showCaptureTime").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("showPlaybackDuration") != null) {
				SolvaZoMain.showPlaybackDuration = SolvaZoMain.properties.getProperty("showPlaybackDuration").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("countFromOne") != null) {
				SolvaZoMain.countFromOne = SolvaZoMain.properties.getProperty("countFromOne").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("importer.sourcePath") != null) {
				SolvaZoMain.importerSourcePath = SolvaZoMain.properties.getProperty("importer.sourcePath");
				// A stored import source that no longer exists falls back to the file-system root
				// separator.
				if (SolvaZoMain.importerSourcePath == null || !new File(SolvaZoMain.importerSourcePath).exists()) {
					SolvaZoMain.importerSourcePath = File.separator;
				}
			}
			if (SolvaZoMain.properties.getProperty("importer.destPath") != null) {
				SolvaZoMain.importerDestPath = SolvaZoMain.properties.getProperty("importer.destPath");
				// A missing import destination falls back to the user's home folder.
				if (SolvaZoMain.importerDestPath == null || !new File(SolvaZoMain.importerDestPath).exists()) {
					SolvaZoMain.importerDestPath = new File(System.getProperty("user.home")).getPath();
				}
			}
			if (SolvaZoMain.properties.getProperty("path.to.exiftool") != null) {
				SolvaZoMain.exifToolPath = SolvaZoMain.properties.getProperty("path.to.exiftool");
				if (SolvaZoMain.exifToolPath.startsWith("/usr/bin/") || SolvaZoMain.exifToolPath.equalsIgnoreCase("exiftool")) {
					SolvaZoMain.exifToolPath = "/usr/local/bin/exiftool";
				}
				// replaceFirst takes a regex, so "SolvaZo.3" also matches other characters between
				// the name and the 3.
				if (is64BitWindows() && SolvaZoMain.exifToolPath.contains("SolvaZo 3")) {
					SolvaZoMain.log.debug("Substituted old LRT3 setting for exiftool path.");
					SolvaZoMain.exifToolPath = SolvaZoMain.exifToolPath.replaceFirst("SolvaZo.3", "SolvaZo 4");
				}
			}
			if (SolvaZoMain.properties.getProperty("path.to.dngconverter") != null) {
				// Goes through setDngConverterPath, so a stored executable path is turned back
				// into the bundle path.
				setDngConverterPath(SolvaZoMain.properties.getProperty("path.to.dngconverter"));
			}
			if (SolvaZoMain.properties.getProperty("path.to.mpegconverter") != null) {
				SolvaZoMain.mpegConverterPath = SolvaZoMain.properties.getProperty("path.to.mpegconverter");
				// On 64-bit Windows a stored ffmpeg.exe path is switched to ffmpeg64.exe, and
				// "SolvaZo 3" folders become "SolvaZo 4". replaceFirst takes a regex, so
				// the "." in these patterns matches any character.
				if (is64BitWindows() && SolvaZoMain.mpegConverterPath.contains("ffmpeg.exe")) {
					SolvaZoMain.log.debug("Substituted ffmpeg.exe with ffmpeg64.exe");
					SolvaZoMain.mpegConverterPath = SolvaZoMain.mpegConverterPath.replaceFirst("ffmpeg.exe", "ffmpeg64.exe");
				}
				if (is64BitWindows() && SolvaZoMain.mpegConverterPath.contains("SolvaZo 3")) {
					SolvaZoMain.log.debug("Substituted old LRT3 setting for ffmpeg path.");
					SolvaZoMain.mpegConverterPath = SolvaZoMain.mpegConverterPath.replaceFirst("SolvaZo.3", "SolvaZo 4");
				}
				// Any ffmpeg path under /usr/bin is replaced by /usr/local/bin/ffmpeg.
				if (SolvaZoMain.mpegConverterPath.startsWith("/usr/bin/")) {
					SolvaZoMain.mpegConverterPath = "/usr/local/bin/ffmpeg";
				}
			}
			if (SolvaZoMain.properties.getProperty("opticalKeyframes") != null) {
				SolvaZoMain.opticalKeyframes = SolvaZoMain.properties.getProperty("opticalKeyframes").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("wideGamutH264") != null) {
				SolvaZoMain.wideGamutH264 = SolvaZoMain.properties.getProperty("wideGamutH264").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.output.quality") != null) {
				try {
					// Unparsable render numbers are ignored without logging and keep their
					// defaults.
					SolvaZoMain.renderQuality = Integer.parseInt(SolvaZoMain.properties.getProperty("render.output.quality"));
				} catch (NumberFormatException nfe) {
				}
			}
			if (SolvaZoMain.properties.getProperty("render.output.resolution") != null) {
				try {
					SolvaZoMain.renderResolution = Integer.parseInt(SolvaZoMain.properties.getProperty("render.output.resolution"));
				} catch (NumberFormatException nfe) {
				}
			}
			if (SolvaZoMain.properties.getProperty("render.frame.rate") != null) {
				SolvaZoMain.renderFrameRate = SolvaZoMain.properties.getProperty("render.frame.rate");
			}
			if (SolvaZoMain.properties.getProperty("render.color.space") != null) {
				SolvaZoMain.renderColorSpace = SolvaZoMain.properties.getProperty("render.color.space");
			}
			if (SolvaZoMain.properties.getProperty("render.gamut") != null) {
				try {
					SolvaZoMain.renderGamut = Integer.parseInt(SolvaZoMain.properties.getProperty("render.gamut"));
				} catch (NumberFormatException nfe) {
				}
			}
			if (SolvaZoMain.properties.getProperty("render.delete.temp") != null) {
				SolvaZoMain.renderDeleteTemp = SolvaZoMain.properties.getProperty("render.delete.temp").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.constrain16to9") != null) {
				SolvaZoMain.renderConstrain16to9 = SolvaZoMain.properties.getProperty("render.constrain16to9").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.renderSpeed") != null) {
				try {
					SolvaZoMain.renderSpeed = Float.parseFloat(SolvaZoMain.properties.getProperty("render.renderSpeed"));
				} catch (Exception e3) {
					SolvaZoMain.log.error("Error parsing ini-file entry renderSpeed", e3);
				}
			}
			if (SolvaZoMain.properties.getProperty("render.renderEncoder") != null) {
				SolvaZoMain.renderEncoder = SolvaZoMain.properties.getProperty("render.renderEncoder");
			}
			if (SolvaZoMain.properties.getProperty("render.motionBlur") != null) {
				SolvaZoMain.renderMotionBlur = SolvaZoMain.properties.getProperty("render.motionBlur").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.stabilization") != null) {
				SolvaZoMain.renderStabilization = SolvaZoMain.properties.getProperty("render.stabilization").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.lastPath") != null) {
				SolvaZoMain.renderLastPath = SolvaZoMain.properties.getProperty("render.lastPath");
			}
			if (SolvaZoMain.properties.getProperty("import.video.lastPath") != null) {
				SolvaZoMain.importVideoLastPath = SolvaZoMain.properties.getProperty("import.video.lastPath");
				if (SolvaZoMain.importVideoLastPath == null || !new File(SolvaZoMain.importVideoLastPath).exists()) {
					SolvaZoMain.importVideoLastPath = new File(System.getProperty("user.home")).getPath();
				}
			}
			if (SolvaZoMain.properties.getProperty("copyright.enabled") != null) {
				SolvaZoMain.copyrightEnabled = SolvaZoMain.properties.getProperty("copyright.enabled").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("copyright.text") != null) {
				SolvaZoMain.copyrightText = SolvaZoMain.properties.getProperty("copyright.text");
			}
			if (SolvaZoMain.properties.getProperty("render.time.overlay") != null) {
				SolvaZoMain.renderTimeOverlay = SolvaZoMain.properties.getProperty("render.time.overlay").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.sharpen") != null) {
				SolvaZoMain.renderSharpen = SolvaZoMain.properties.getProperty("render.sharpen").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.sound") != null) {
				SolvaZoMain.renderSound = SolvaZoMain.properties.getProperty("render.sound").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("render.reveal") != null) {
				SolvaZoMain.renderReveal = SolvaZoMain.properties.getProperty("render.reveal").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("showBuildNumber") != null) {
				SolvaZoMain.showBuildNumber = SolvaZoMain.properties.getProperty("showBuildNumber").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("disableTooltips") != null) {
				SolvaZoMain.disableTooltips = SolvaZoMain.properties.getProperty("disableTooltips").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("demoMode") != null) {
				SolvaZoMain.demoMode = SolvaZoMain.properties.getProperty("demoMode").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("manualWorkflowSelection") != null) {
				try {
					SolvaZoMain.manualWorkflow = Integer.parseInt(SolvaZoMain.properties.getProperty("manualWorkflowSelection"));
				} catch (NumberFormatException nfe) {
				}
			}
			if (SolvaZoMain.properties.getProperty("numberOfThreadsDNG") != null) {
				try {
					SolvaZoMain.dngThreads = Integer.parseInt(SolvaZoMain.properties.getProperty("numberOfThreadsDNG"));
				} catch (NumberFormatException nfe) {
				}
			}
			if (SolvaZoMain.properties.getProperty("render.blurLevel") != null) {
				try {
					SolvaZoMain.renderBlurLevel = Integer.parseInt(SolvaZoMain.properties.getProperty("render.blurLevel"));
				} catch (NumberFormatException nfe) {
				}
			}
			// A stored UI.scale is passed straight to FontScale; without one, the scale is chosen
			// from the screen width.
			if (SolvaZoMain.properties.getProperty("UI.scale") != null) {
				try {
					final float uiScale = Float.parseFloat(SolvaZoMain.properties.getProperty("UI.scale"));
					FontScale.getInstance().setScale(uiScale);
				} catch (Exception ex2) {
					SolvaZoMain.log.error("Error parsing ini-file entry UI.scale", ex2);
				}
			} else {
				float uiScale2 = 1.0f;
				if (SolvaZoMain.screenSize == null) {
					SolvaZoMain.screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				}
				if (isWindowsOs() && SolvaZoMain.screenSize != null) {
					// Only Windows scales automatically: more than 2560 pixels wide gives 2.0 and
					// more than 1920 gives 1.5, so 3840 gives 2.0 and 2560 gives 1.5. Everything
					// else, including other systems, gets 1.0.
					if (SolvaZoMain.screenSize.width > 2560) {
						uiScale2 = 2.0f;
					} else if (SolvaZoMain.screenSize.width > 1920) {
						uiScale2 = 1.5f;
					} else if (SolvaZoMain.screenSize.width > 1920) {
						uiScale2 = 1.3f;
					} else {
						uiScale2 = 1.0f;
					}
				}
				FontScale.getInstance().setScale(uiScale2);
			}
			if (SolvaZoMain.properties.getProperty("composite.Overwrite") != null) {
				SolvaZoMain.compositeOverwrite = SolvaZoMain.properties.getProperty("composite.Overwrite").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("composite.Direction") != null) {
				SolvaZoMain.compositeDirection = SolvaZoMain.properties.getProperty("composite.Direction");
			}
			if (SolvaZoMain.properties.getProperty("composite.Invert") != null) {
				SolvaZoMain.compositeInvert = SolvaZoMain.properties.getProperty("composite.Invert").equalsIgnoreCase("true");
			}
			if (SolvaZoMain.properties.getProperty("composite.Transition") != null) {
				try {
					SolvaZoMain.compositeTransition = Integer.parseInt(SolvaZoMain.properties.getProperty("composite.Transition"));
				} catch (NumberFormatException nfe) {
				}
			}
			if (SolvaZoMain.properties.getProperty("composite.Stripes") != null) {
				try {
					SolvaZoMain.compositeStripes = Integer.parseInt(SolvaZoMain.properties.getProperty("composite.Stripes"));
				} catch (NumberFormatException nfe) {
				}
			}
			if (SolvaZoMain.properties.getProperty("garnodex.Multipass") != null) {
				SolvaZoMain.garnodexMultipass = SolvaZoMain.properties.getProperty("garnodex.Multipass").equalsIgnoreCase("true");
			}
			try {
				// UI setup runs on the EDT, and main waits for it; any failure is printed and
				// startup goes on.
				SwingUtilities.invokeAndWait(new UiInitTask());
			} catch (InterruptedException ex3) {
				ex3.printStackTrace();
			} catch (InvocationTargetException ex4) {
				ex4.printStackTrace();
			} catch (Throwable tex) {
				tex.printStackTrace();
			}
			BatchProcessor.applyLookAndFeelTheme(wrapper);
			final String buildVersion = "SolvaZo " + SolvaZoMain.messages.getString("Application.version") + " Build " + SolvaZoMain.messages.getString("Application.build");
			final String systemInfo = "Java version: " + System.getProperty("java.version") + " (" + System.getProperty("sun.arch.data.model") + "bit) from " + System.getProperty("java.vendor");
			SolvaZoMain.log.info(buildVersion);
			SolvaZoMain.log.info("(c) " + Calendar.getInstance().get(1) + " Example Vendor");
			SolvaZoMain.log.info("https://vendor.example");
			SolvaZoMain.log.info(systemInfo);
			SolvaZoMain.log.info("Running on: " + System.getProperty("os.name") + " locale: " + Locale.getDefault());
			if (isWindowsOs()) {
				final boolean is64bitWindows = is64BitWindows();
				SolvaZoMain.log.info("Windows architecture: " + (is64bitWindows ? "64 bit" : "32 bit"));
			}
			SolvaZoMain.processorCount = Runtime.getRuntime().availableProcessors();
			SolvaZoMain.log.info("Found " + SolvaZoMain.processorCount + " processor cores.");
			SolvaZoMain.log.info("Java runtime: " + (SolvaZoMain.is64BitJvm ? "64 bit" : "32 bit"));
			SolvaZoMain.log.info("------------------------------------");
			// The license is created only now, after settings and UI setup, and the log line built
			// from PelneRa texts is written once.
			SolvaZoMain.license = new LicenseManager(wrapper, SolvaZoMain.log);
			SolvaZoMain.log.info((SolvaZoMain.license.validateLicense()) ? (new PelneRa(new long[] { 2493151045713149976L, -6068894184498781646L, 4619715900692421405L }).toString() + SolvaZoMain.license.getCustomerName() + ", " + ((SolvaZoMain.license.isLicensed()) ? (SolvaZoMain.license.getFeatureSet() + ", ") : "") + SolvaZoMain.license.getCustomerCompany() + " - " + com.drew.imaging.iw8hKvpp.hLCg6Go7(SolvaZoMain.license.getLicenseScope()) + " " + new PelneRa(new long[] { 6402743946970856090L, 8156892255662704205L }).toString() + ".") : new PelneRa(new long[] { -5331640389145633315L, -7984344854636092734L, -6553912031446055089L, 341959386493355300L, -6806571643826229788L, -833479725131963306L, 2023766731991470927L, -4933870441268925956L, 3652340027942779901L, -5692842589234498301L }).toString());
			// An empty stored version, as on a first run, or one that differs from the running
			// version only changes the splash text.
			final boolean wasUpdate = SolvaZoMain.iniVersion.isEmpty() || !SolvaZoMain.iniVersion.equals(SolvaZoMain.messages.getString("Application.version"));
			if (wasUpdate) {
				drawSplashStatus(Messages.getString("MIGRATING.FROM.OLD.VERSION"));
			}
			drawSplashStatus(Messages.getString("LAUNCHING.APPLICATION"));
			// Lists the TIFF readers ImageIO found, for the log only.
			final Iterator it = ImageIO.getImageReadersByFormatName("TIFF");
			while (it.hasNext()) {
				SolvaZoMain.log.debug("Registered Tiff-Reader: " + it.next());
			}
			SolvaZoMain.screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			final GraphicsDevice[] gs = ge.getScreenDevices();
			int totalWidth = 0;
			SolvaZoMain.log.info("Detected " + gs.length + ((gs.length == 1) ? " screen" : " screens") + ":");
			for (int i = 0; i < gs.length; ++i) {
				SolvaZoMain.log.info("Screen " + (i + 1) + ": " + gs[i].getDisplayMode().getWidth() + " " + gs[i].getDisplayMode().getHeight());
				totalWidth += gs[i].getDisplayMode().getWidth();
			}
			// A stored window is replaced by a default one when any corner is -1 or the right edge
			// lies more than 16 pixels beyond all screens together. For example, two 1920-pixel
			// screens give 3840, so a stored x2 of 4000 is reset to 50,50 through screen size
			// minus 100.
			if (SolvaZoMain.screenPosX1 == -1 || SolvaZoMain.screenPosY1 == -1 || SolvaZoMain.screenPosX2 == -1 || SolvaZoMain.screenPosY2 == -1 || SolvaZoMain.screenPosX2 > totalWidth + 16) {
				SolvaZoMain.log.debug("Could not recreate window position, using default.");
				SolvaZoMain.screenPosX1 = 50;
				SolvaZoMain.screenPosY1 = 50;
				SolvaZoMain.screenPosX2 = SolvaZoMain.screenSize.width - 100;
				SolvaZoMain.screenPosY2 = SolvaZoMain.screenSize.height - 100;
			}
			SolvaZoMain.mainWindow = new MainWindow(wrapper);
			SolvaZoMain.mainWindow.statusLabel.setText("<html><strong><span style=\"color:#00a0ff;\">LRT</span>" + "<span style=\"color:#e0e0e0;\">imelapse&nbsp;" + ((SolvaZoMain.license.isLicensed()) ? (new PelneRa(new long[] { -2003864010381383082L, 4961699354060278702L }).toString() + " ") : "") + (SolvaZoMain.demoMode ? SolvaZoMain.majorVersion : SolvaZoMain.version) + "</span></strong>" + "&nbsp;<small style=\"color:#707070;\">" + (SolvaZoMain.showBuildNumber ? ("Build " + SolvaZoMain.messages.getString("Application.build")) : "") + "</html>");
			// Each probe caches its result, so later calls during this run return at once.
			final boolean exifToolFound = checkExifTool();
			final boolean dngConverterFound = checkDngConverter();
			boolean ffmpegFound = false;
			if (SolvaZoMain.mpegEncoderAvailable == 1) {
				ffmpegFound = true;
			} else if (SolvaZoMain.mpegEncoderAvailable == 0) {
				ffmpegFound = false;
			} else {
				// The encoder is looked for at the configured path first. On Windows it then looks
				// in the working folder, using ffmpeg.exe for a 32-bit JVM and ffmpeg64.exe
				// otherwise; elsewhere it tries /usr/local/bin/ffmpeg.
				final File ff = new File(SolvaZoMain.mpegConverterPath);
				if (ff.exists()) {
					SolvaZoMain.mpegEncoderAvailable = 1;
					SolvaZoMain.log.debug("MPEG Encoder available.");
					ffmpegFound = true;
				} else if (isWindowsOs()) {
					String launcherFilename = "ffmpeg64.exe";
					if (!SolvaZoMain.is64BitJvm) {
						launcherFilename = "ffmpeg.exe";
					}
					final File pathCheck = new File(System.getProperty("user.dir") + File.separator + launcherFilename);
					if (pathCheck.exists()) {
						SolvaZoMain.mpegConverterPath = System.getProperty("user.dir") + File.separator + launcherFilename;
						SolvaZoMain.mpegEncoderAvailable = 1;
						SolvaZoMain.log.debug("MPEG Encoder available.");
						SolvaZoMain.log.debug("Using: " + System.getProperty("user.dir") + File.separator + launcherFilename);
						ffmpegFound = true;
					} else {
						SolvaZoMain.mpegEncoderAvailable = 0;
						SolvaZoMain.log.debug("MPEG Encoder not found.");
						ffmpegFound = false;
					}
				} else if (new File("/usr/local/bin/ffmpeg").exists()) {
					SolvaZoMain.mpegConverterPath = "/usr/local/bin/ffmpeg";
					SolvaZoMain.mpegEncoderAvailable = 1;
					SolvaZoMain.log.debug("MPEG Encoder available.");
					ffmpegFound = true;
				} else {
					SolvaZoMain.mpegEncoderAvailable = 0;
					SolvaZoMain.log.debug("MPEG Encoder not found.");
					ffmpegFound = false;
				}
			}
			// The status labels show green for found and rose for missing, based on the probe
			// results above.
			SolvaZoMain.mainWindow.bit64Label.setBackground(SolvaZoMain.is64BitJvm ? ColorPalette.greyGreen : ColorPalette.dustyRose);
			SolvaZoMain.mainWindow.bit64Label.setText(SolvaZoMain.is64BitJvm ? " 64 bit " : " 32 bit ");
			SolvaZoMain.mainWindow.bit64Label.setToolTipText(SolvaZoMain.is64BitJvm ? Messages.getString("64.BIT.JVM.TT") : Messages.getString("32.BIT.JVM.TT"));
			SolvaZoMain.mainWindow.exifToolLabel.setBackground(exifToolFound ? ColorPalette.greyGreen : ColorPalette.dustyRose);
			SolvaZoMain.mainWindow.exifToolLabel.setToolTipText(exifToolFound ? Messages.getString("MODULE.FOUND") : Messages.getString("MODULE.NOTFOUND"));
			SolvaZoMain.mainWindow.dngConverterLabel.setBackground(dngConverterFound ? ColorPalette.greyGreen : ColorPalette.dustyRose);
			SolvaZoMain.mainWindow.dngConverterLabel.setToolTipText(dngConverterFound ? Messages.getString("MODULE.FOUND") : Messages.getString("MODULE.NOTFOUND"));
			SolvaZoMain.mainWindow.ffmpegLabel.setBackground(ffmpegFound ? ColorPalette.greyGreen : ColorPalette.dustyRose);
			SolvaZoMain.mainWindow.ffmpegLabel.setToolTipText(ffmpegFound ? Messages.getString("MODULE.FOUND") : Messages.getString("MODULE.NOTFOUND"));
			SolvaZoMain.mainController = new SnapshotManager(wrapper, SolvaZoMain.mainWindow);
			// The folder tree selects the start folder (argument or last path) before its
			// FileSelectionListener is registered, so the folder is loaded here.
			if (new File(SolvaZoMain.inputPath).isDirectory()) {
				SolvaZoMain.mainWindow.loadDirectory(new File(SolvaZoMain.inputPath).getAbsoluteFile());
			}
			// Width and height come from the stored corners, for example 1050 - 50 = 1000.
			SolvaZoMain.mainWindow.setBounds(SolvaZoMain.screenPosX1, SolvaZoMain.screenPosY1, SolvaZoMain.screenPosX2 - SolvaZoMain.screenPosX1, SolvaZoMain.screenPosY2 - SolvaZoMain.screenPosY1);
			if (!new PelneRa(new long[] { 4783100392430065585L, -991847623430317658L }).toString().equals(new PelneRa(new long[] { 4783100392430065585L, -991847623430317658L }).toString())) {
				System.exit(-1);
			}
			SolvaZoMain.mainWindow.setExtendedState(SolvaZoMain.windowState);
			// After the fixed cutoff in actCal, an unlicensed run shows the expiry message and the
			// registration info, and exits unless a license then validates.
			if (now.after(actCal) && !SolvaZoMain.license.validateLicense()) {
				SolvaZoMain.mainWindow.showMessageOnEdt("", Messages.getString("SOLVAZO.EXPIRED"), 2);
				SolvaZoMain.mainWindow.showRegistrationInfo();
				if (!SolvaZoMain.license.validateLicense()) {
					System.exit(-1);
				}
			}
			final UpdateCheckWorker worker = new UpdateCheckWorker(SolvaZoMain.mainWindow);
			// The update check runs on the worker pool, so startup does not wait for the network.
			WorkerPool.getInstance().submit(worker);
			SolvaZoMain.mainWindow.revalidate();
			SolvaZoMain.mainWindow.setVisible(true);
			// Divider positions below 250 are ignored, so a stored -1 never applies.
			if (SolvaZoMain.dividerLocation != -1 && SolvaZoMain.dividerLocation >= 250) {
				SolvaZoMain.mainWindow.setDividerPosition(SolvaZoMain.dividerLocation);
			}
			if (SolvaZoMain.isWindows) {
				MainWindow.getTaskbarProgress().setWindow(SolvaZoMain.mainWindow);
			}
			SolvaZoMain.mainWindow.toFront();
			SolvaZoMain.mainWindow.showLicenseWindow();
			// Missing ExifTool or encoder share one message; a missing DNG converter gets its own
			// message with a download link for the platform.
			if (!exifToolFound || !ffmpegFound) {
				SolvaZoMain.mainWindow.showMessageOnEdt(Messages.getString("ADDONS.NOT.FOUND"), Messages.getString("ADDONS.NOT.FOUND.DESC"), 0);
			}
			if (!dngConverterFound) {
				final String platformInfo = isWindowsOs() ? "Windows" : "Mac";
				SolvaZoMain.mainWindow.showMessageOnEdt(Messages.getString("DNG.CONVERTER.MISSING"), String.valueOf(Messages.getString("DNG.CONVERTER.MISSING.DESC")) + "<a href=\"http://www.adobe.com/support/downloads/product.jsp?product=106&platform=" + platformInfo + "\">Download DNG-Converter " + "for " + platformInfo + "</a>" + "<br /><br />" + Messages.getString("PLEASE.RESTART.AFTERWARDS"), 2);
			}
			// Warns when a 32-bit JVM runs on 64-bit Windows.
			if (is64BitWindows() && !SolvaZoMain.is64BitJvm) {
				SolvaZoMain.mainWindow.showMessageOnEdt(Messages.getString("32.BIT.JVM.FOUND"), String.valueOf(Messages.getString("32.BIT.JVM.FOUND.DESC.1")) + "<br/>" + "<em>" + Messages.getString("32.BIT.JVM.FOUND.DESC.2") + " " + System.getProperty("java.version") + " (" + System.getProperty("sun.arch.data.model") + "bit) from " + System.getProperty("java.vendor") + "</em>" + "<br /><br />" + Messages.getString("32.BIT.JVM.FOUND.DESC.3"), 2);
			}
			// The JVM allows setURLStreamHandlerFactory only once; a second call throws an Error.
			URL.setURLStreamHandlerFactory(new LightroomUrlHandlerFactory());
			// Runs last, so this run's own temp directory exists before old ones are removed.
			cleanTempDirs();
		} catch (Throwable ex5) {
			// Any failure during startup is logged and ends the process with status -1.
			SolvaZoMain.log.error("Could not launch application.", ex5);
			System.exit(-1);
		}
	}

	public static void logMemoryUsage() {
		final long maxMemory = Runtime.getRuntime().maxMemory() / 1024L / 1024L;
		// Memory not yet reserved by the heap (max minus total) counts as free. For max 4096 MB,
		// total 1024 MB and 300 MB free inside the heap: free = 300 + 3072 = 3372, used = 724.
		final long unallocated = maxMemory - Runtime.getRuntime().totalMemory() / 1024L / 1024L;
		final long free = Runtime.getRuntime().freeMemory() / 1024L / 1024L + unallocated;
		SolvaZoMain.log.debug("Memory: [max|" + maxMemory + "] [used|" + (maxMemory - free) + "] [free|" + free + "]");
	}

	public static File getTempDir() throws IOException {
		if (SolvaZoMain.tempDir == null) {
			// Created with an "lrt_" prefix in the system temp folder on first call; every later
			// call returns the same folder.
			SolvaZoMain.tempDir = Files.createTempDirectory("lrt_").toFile();
			SolvaZoMain.log.debug("Using temp-dir: " + SolvaZoMain.tempDir.getPath());
		}
		return SolvaZoMain.tempDir;
	}

	public final void setVersionInfo(final TextSettings versionInfo) {
		this.versionInfo = versionInfo;
	}

	final TextSettings getVersionInfo() {
		return this.versionInfo;
	}

	static {
		// This block runs after the field initializers above, so messages, splash and isWindows
		// are already set. It must set appDataDir before the settings and log paths are built, and
		// set up logging before anything logs.
		if (isWindows) {
			Native.register("shell32");
			final WString appID = new WString("com.example.SolvaZo");
			// A non-zero result from the native call throws, which makes class initialization fail
			// and stops the application.
			final NativeLong n = SetCurrentProcessExplicitAppUserModelID(appID);
			if (n.longValue() != 0L) {
				throw new RuntimeException("unable to set current process explicit AppUserModelID to: com.example.SolvaZo");
			}
			// Windows stores data under APPDATA; an empty variable falls back to a folder on drive
			// C.
			if (System.getenv("APPDATA").length() > 0) {
				SolvaZoMain.appDataDir = String.valueOf(System.getenv("APPDATA")) + File.separator + "SolvaZo";
			} else {
				System.err.println("Can not find the home directory on your system. \nSolvaZo is going to use C:\\LRT as a fallback.");
				SolvaZoMain.appDataDir = "C:" + File.separator + "LRT";
			}
		} else if (System.getProperty("os.name").toUpperCase().contains("MAC")) {
			SolvaZoMain.appDataDir = System.getProperty("user.home") + "/Library/Application Support/SolvaZo";
		} else {
			// On Linux and other systems, data goes to the current working folder.
			SolvaZoMain.appDataDir = ".";
		}
		SolvaZoMain.propsFilePath = String.valueOf(SolvaZoMain.appDataDir) + File.separator + "user.props";
		logFilePath = String.valueOf(SolvaZoMain.appDataDir) + File.separator + "SolvaZo.log";
		SolvaZoMain.isWindows = isWindowsOs();
		SolvaZoMain.processorCount = 1;
		System.setProperty("com.sun.media.jai.disableMediaLib", "true");
		// Setting java.util.Arrays.useLegacyMergeSort switches Arrays and Collections sorting to
		// the older merge sort, which does not throw on an inconsistent comparator; it is set
		// before any sorting in this class runs.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		System.setProperty("com.apple.macos.useScreenMenuBar", "true");
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		final Locale currentLocale = Locale.getDefault();
		final String currentLanguage = currentLocale.getLanguage();
		// The starting language follows the system locale; Portuguese maps to pt_BR and unlisted
		// languages to en_US. A stored defaultLanguage replaces it in main.
		if (currentLanguage.equals("de")) {
			SolvaZoMain.language = "de_DE";
		} else if (currentLanguage.equals("es")) {
			SolvaZoMain.language = "es_ES";
		} else if (currentLanguage.equals("fr")) {
			SolvaZoMain.language = "fr_FR";
		} else if (currentLanguage.equals("it")) {
			SolvaZoMain.language = "it_IT";
		} else if (currentLanguage.equals("pt")) {
			SolvaZoMain.language = "pt_BR";
		} else {
			SolvaZoMain.language = "en_US";
		}
		// The bundled logo is loaded during class init, so getPreviewImage has a fallback from the
		// start.
		loadLogoImage();
		String rawVersion = SolvaZoMain.messages.getString("Application.version");
		rawVersion = (SolvaZoMain.version = rawVersion.substring(0, rawVersion.indexOf(40) - 1));
		// Only the text before the first dot becomes majorVersion; for example "4.7" gives "4".
		if (SolvaZoMain.version.indexOf(".") > 0) {
			SolvaZoMain.majorVersion = SolvaZoMain.version.substring(0, SolvaZoMain.version.indexOf("."));
			if (SolvaZoMain.version.contains(".")) {
				SolvaZoMain.version.substring(SolvaZoMain.version.indexOf(".") + 1, SolvaZoMain.version.length());
			}
		} else {
			SolvaZoMain.majorVersion = SolvaZoMain.version;
		}
		// Version and build are drawn on the splash, followed by a one-second pause.
		if (SolvaZoMain.splash != null) {
			final Graphics2D g = SolvaZoMain.splash.createGraphics();
			if (g != null) {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setPaintMode();
				g.setColor(Color.WHITE);
				final String versionLabel = "version " + SolvaZoMain.version;
				final String buildLabel = "Build " + SolvaZoMain.messages.getString("Application.build");
				g.setFont(new Font("Sans-Serif", 0, 18));
				g.setColor(Color.WHITE);
				g.drawString(versionLabel, 50, 375);
				g.setFont(new Font("Sans-Serif", 0, 14));
				g.setColor(Color.LIGHT_GRAY);
				g.drawString(buildLabel, 50, 400);
				SolvaZoMain.splash.update();
				try {
					Thread.sleep(1000L);
				} catch (Exception ex) {
				}
			}
		}
		final InputStream logProperties = SolvaZoMain.class.getResourceAsStream("log4j.xml");
		try {
			System.out.println("Creating log-file at " + SolvaZoMain.logFilePath);
			// The logfilename property is set before the configuration is parsed, so the log4j XML
			// can refer to it as a system property.
			System.setProperty("logfilename", SolvaZoMain.logFilePath);
			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			final Document doc = dbf.newDocumentBuilder().parse(logProperties);
			final Element root = doc.getDocumentElement();
			DOMConfigurator.configure(root);
			SolvaZoMain.log = Logger.getLogger("SolvaZo");
			SolvaZoMain.log.info("Log file was created at " + SolvaZoMain.logFilePath);
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
		// Without a logger nothing can report errors, so a failed log setup ends the process.
		if (SolvaZoMain.log == null) {
			System.err.println("Could not write log file, exiting!");
			System.exit(-1);
		}
		SolvaZoMain.properties = new Properties();
		SolvaZoMain.inputPath = "";
		SolvaZoMain.iniVersion = "";
		SolvaZoMain.checkVersion = true;
		// The default preview size is scaled with FontScale as it is during class init, before
		// main applies UI.scale.
		SolvaZoMain.previewWidth = FontScale.getInstance().scaleInt(750);
		SolvaZoMain.previewHeight = FontScale.getInstance().scaleInt(500);
		SolvaZoMain.previewQuality = 70;
		SolvaZoMain.screenPosX1 = -1;
		SolvaZoMain.screenPosY1 = -1;
		SolvaZoMain.screenPosX2 = -1;
		SolvaZoMain.screenPosY2 = -1;
		SolvaZoMain.previewPosX1 = -1;
		SolvaZoMain.previewPosY1 = -1;
		SolvaZoMain.previewPosX2 = -1;
		SolvaZoMain.previewPosY2 = -1;
		SolvaZoMain.windowState = 0;
		// The default divider, 700 after scaling, is above the 250 minimum that main requires.
		SolvaZoMain.dividerLocation = FontScale.getInstance().scaleInt(700);
		SolvaZoMain.defaultCrop = false;
		SolvaZoMain.playbackFps = 30;
		SolvaZoMain.referenceX1 = 0.0f;
		SolvaZoMain.referenceY1 = 0.0f;
		SolvaZoMain.referenceX2 = 1.0f;
		SolvaZoMain.referenceY2 = 1.0f;
		SolvaZoMain.importerSourcePath = File.separator;
		SolvaZoMain.importerDestPath = "";
		SolvaZoMain.showCaptureTime = true;
		SolvaZoMain.showPlaybackDuration = true;
		SolvaZoMain.countFromOne = false;
		SolvaZoMain.exifToolPath = "";
		SolvaZoMain.dngConverterPath = "";
		SolvaZoMain.mpegConverterPath = "";
		SolvaZoMain.doNotCheckAsciiPath = false;
		SolvaZoMain.showPreviewReminder = true;
		SolvaZoMain.opticalKeyframes = false;
		SolvaZoMain.wideGamutH264 = false;
		SolvaZoMain.disableTooltips = false;
		SolvaZoMain.demoMode = false;
		SolvaZoMain.manualWorkflow = -1;
		SolvaZoMain.renderQuality = 16;
		SolvaZoMain.renderResolution = 1920;
		SolvaZoMain.renderFrameRate = "29.97";
		SolvaZoMain.renderColorSpace = "420";
		SolvaZoMain.renderGamut = 1;
		SolvaZoMain.renderDeleteTemp = false;
		SolvaZoMain.renderConstrain16to9 = true;
		SolvaZoMain.renderSpeed = 1.0f;
		SolvaZoMain.renderEncoder = "h264";
		SolvaZoMain.renderMotionBlur = false;
		SolvaZoMain.renderStabilization = false;
		SolvaZoMain.renderLastPath = "";
		SolvaZoMain.renderReveal = true;
		SolvaZoMain.importVideoLastPath = "";
		SolvaZoMain.copyrightEnabled = false;
		SolvaZoMain.copyrightText = "vendor.example";
		SolvaZoMain.renderTimeOverlay = false;
		SolvaZoMain.renderOption = false;
		SolvaZoMain.renderSharpen = true;
		SolvaZoMain.renderSound = true;
		SolvaZoMain.renderBlurLevel = 5;
		SolvaZoMain.showBuildNumber = false;
		SolvaZoMain.dngThreads = 4;
		SolvaZoMain.compositeOverwrite = false;
		SolvaZoMain.compositeDirection = "horizontal";
		SolvaZoMain.compositeInvert = false;
		SolvaZoMain.compositeTransition = 100;
		SolvaZoMain.compositeStripes = 50;
		SolvaZoMain.garnodexMultipass = false;
		SolvaZoMain.logoPath = "";
		// -1 marks each tool as not yet probed.
		SolvaZoMain.exifToolAvailable = -1;
		SolvaZoMain.dngConverterAvailable = -1;
		SolvaZoMain.mpegEncoderAvailable = -1;
		SolvaZoMain.reuseAngle = true;
		SolvaZoMain.workingDir = null;
		SolvaZoMain.instance = null;
		SolvaZoMain.lrVersion = 6.6;
		SolvaZoMain.lr4Process = 0.0;
		SolvaZoMain.uiScale = 0.0f;
		SolvaZoMain.splashTextWidth = 0;
		// sun.arch.data.model reports the JVM's bit width, for example "64" or "32".
		SolvaZoMain.is64BitJvm = System.getProperty("sun.arch.data.model").indexOf("64") != -1;
		SolvaZoMain.tempDir = null;
	}
}
