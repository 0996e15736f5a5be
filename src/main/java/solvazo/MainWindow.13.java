package solvazo;

import com.adobe.xmp.XMPException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import app.composite.CompositeDialog;
import app.composite.VideoRenderer;
import controls.Options;
import app.io.ExifTool;
import app.io.HtmlDialogs;
import app.io.ImagePixels;
import app.io.NamedWorker;
import core.TaskQueue;
import app.io.WorkerPool;
import app.dialogs.ImportDialog;
import app.ui.LicensePanel;
import solvazo.photo.PhotoSequence;
import solvazo.photo.SupportedImageFilter;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import org.apache.log4j.Logger;
import pelnera.PelneRa;
import app.ui2.GarnodexPanel;
import app.ui2.KeyframePanel;
import app.ui2.TransitionDialog;
import app.xmp.SettingsSchema;
import app.xmp.XmpFileHelper;

public class MainWindow extends JFrame implements ContainerListener,
		KeyListener {
	public static final Logger logger = SolvaZoMain.log;
	/** the most recently queued worker task */
	public NamedWorker currentTask;

	public NamedWorker pendingTask2;
	/** queue the worker tasks are added to */
	public static TaskQueue taskQueue = new TaskQueue();

	public PhotoSequence photoList;

	public static Thread mainThread = null;
	private Options countField;
	JToggleButton curvesAllToggle;
	JToggleButton logToggle;
	private JToggleButton cropToggle;
	JDialog popoutDialog;
	JComboBox choiceBox;
	JToggleButton popoutToggle;
	JToggleButton batchToggle;
	PhotoTableModel tableModel;

	JDirectoryChooser dirChooser;
	public Options listener;
	public JLabel statusLabel;
	public final ResourceBundle messages;
	public KeyframePanel autoToggleControl;
	public GarnodexPanel basicTabPanel;

	static ImportDialog deleteHandler = null;
	private static CompositeDialog clearSettingsHandler = null;
	JLabel ffmpegLabel;
	JLabel exifToolLabel;
	JLabel countLabel;

	private Font font;

	VideoRenderer keyboardHandler;
	private TransitionDialog transitionDialog;

	/**
	 * Lets the user pick an aperture and writes it as APEX ApertureValue to the
	 * given photos; if only one photo is given, all photos are updated.
	 */
	public final void setApertureValue(PhotoSequence switchSelectedRows) {
		// A single selected row is treated as "apply to the whole sequence", not just that one
		// photo.
		if (switchSelectedRows.size() == 1)
			switchSelectedRows = this.photoList;

		String[] possibilities = { "f/1", "f/1.1", "f/1.2", "f/1.4", "f/1.6",
				"f/1.8", "f/2", "f/2.2", "f/2.5", "f/2.8", "f/3.2", "f/3.5",
				"f/4", "f/4.5", "f/5", "f/5.6", "f/6.3", "f/7.1", "f/8", "f/9",
				"f/10", "f/11", "f/13", "f/14", "f/16", "f/18", "f/20", "f/22",
				"f/25", "f/29", "f/32", "f/36", "f/40", "f/45", "f/51", "f/57",
				"f/64", "f/72", "f/80", "f/90" };
		String title = Messages.getString("SET.APERTURE.MANUALLY");
		String s = (String) JOptionPane.showInputDialog(this, Messages
				.getString("SET.APERTURE.MANUALLY.DESC"), title,
				JOptionPane.INFORMATION_MESSAGE, null, possibilities, "f/8");
		if (s != null) {
			// Skips the "f/" prefix, so "f/5.6" parses to 5.6.
			double aperture = Double.parseDouble(s.substring(2));
			// The format is fixed to a US locale so the decimal separator is always a dot in the
			// XMP value, whatever the user's default locale.
			DecimalFormat df = (DecimalFormat) NumberFormat
					.getInstance(new Locale("EN", "US"));
			df.applyPattern("#0.00000000");
			// APEX ApertureValue is log2(N²) = 2·log2(N); for f/8 that is log2(64) = 6.00000000,
			// and for f/1 it is 0.
			double value = (double) (Math.log(aperture * aperture) / Math.log(2));
			String apertureValue = df.format(value);
			// The displayed aperture keeps one decimal, so "f/5.6" is stored as "5.6" and "f/8" as
			// "8.0".
			df.applyPattern("#0.0");
			String aperture_ = df.format(aperture);
			// Each photo is updated independently; if one XMP write fails, the others are still
			// written and the stack trace is printed.
			for (int i = 0; i < switchSelectedRows.size(); i++) {
				try {
					switchSelectedRows.getPhoto(i).getXmp().setProperty(
							XmpFileHelper.exifNamespace, "ApertureValue",
							apertureValue);
					switchSelectedRows.getPhoto(i).setAperture(aperture_);
				} catch (XMPException e) {
					e.printStackTrace();
				}
			}
			// Column 7 is refreshed so the table shows the new aperture text.
			tableModel.refreshColumn(7);
		}

	}

	/**
	 * Asks for a new name for the given folder and renames it. The currently
	 * opened folder is not renamed.
	 * 
	 * @param dir
	 *            the dir to rename
	 */
	public final void renameFolder(File dir) {
		// The open working folder is never renamed, so the paths held by the loaded sequence stay
		// valid.
		if (SolvaZoMain.getWorkingDir() != null && SolvaZoMain.getWorkingDir().equals(dir.getPath())) {
			showMessageOnEdt(
				Messages.getString("RENAMING.CURRENT.FOLDER"),
				Messages.getString("RENAMING.CURRENT.FOLDER.DESC"),
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		JPanel renameFolderDialog = new JPanel();
		renameFolderDialog.setPreferredSize(new Dimension(FontScale.getInstance().scaleInt(400), FontScale
				.getInstance().scaleInt(120)));
		renameFolderDialog.setLayout(new BoxLayout(renameFolderDialog,
				BoxLayout.Y_AXIS));
		renameFolderDialog.setAlignmentX(Component.LEFT_ALIGNMENT);
		final JTextField text = new JTextField(dir.getName());
		text.setMaximumSize(new Dimension(Integer.MAX_VALUE, text
				.getPreferredSize().height));
		Box box = Box.createHorizontalBox();
		box.add(text);
		box.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(5)));
		JCheckBox datePrefix = new JCheckBox(Messages
				.getString("FOLDER.PREFIX.DATE"));
		// retrieve the date prefix
		String folderOldestScanDate = getFolderDate(dir);
		datePrefix.addItemListener(new PrefixCheckListener(text,
				folderOldestScanDate));
		renameFolderDialog.add(new JLabel("<html>"
				+ Messages.getString("RENAME.FOLDER") + ":" + "<br>"
				+ "<small>" + dir.getPath()));
		renameFolderDialog
				.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		renameFolderDialog.add(box);
		renameFolderDialog
				.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		renameFolderDialog.add(datePrefix);
		renameFolderDialog.add(Box.createVerticalGlue());

		if (JOptionPane.showConfirmDialog(this, renameFolderDialog, Messages
				.getString("PLEASE.ENTER.NAME.FOR.NEW.DIR"),
				JOptionPane.DEFAULT_OPTION) == JOptionPane.OK_OPTION) {
			String name = text.getText();
			// An empty name is ignored rather than renaming to the parent folder.
			if (name == null || name.isEmpty())
				return;
			File newDir = new File(dir.getParent() + File.separator + name);
			// rename unchanged
			if (newDir.getPath().equals(dir.getPath())) {
				logger.info("Not renaming, names equal.");
				return;
			}
			// renameTo returns false instead of throwing, so failures are reported through the
			// error dialog.
			if (dir.renameTo(newDir)) {
				logger.debug("Renamed directory: " + name);
				((WindowsDirectoryChooserUI) dirChooser.getUI())
						.selectFolder(newDir);
				// The directory view is updated after the chooser has moved to the renamed folder.
				SwingUtilities.invokeLater(new FileDeleteTask(this, null));
			} else {
				HtmlDialogs.showHtmlTitledMessage( this, Messages
						.getString("RENAMING.FOLDER.ERROR"), Messages
						.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Reads the date of the first image in the folder, or in its first
	 * subfolder if it holds no images, to use as a folder name prefix.
	 * 
	 * @param dir
	 *            the dir to rename
	 * @return the date prefix, or an empty string
	 */
	private String getFolderDate(File dir) {
		String folderDate = "";
		File[] list = dir.listFiles(SupportedImageFilter.getInstance());
		// no images here: look into the first subfolder
		if (list == null || list.length <= 0) {
			list = dir.listFiles(new DirectoriesOnlyFilter());
			if (list != null && list.length > 0) {
				folderDate = getFolderDate(list[0]);
			} else {
				folderDate = "";
			}
		}
		// A date found in a subfolder wins; otherwise the first image file in this folder is asked
		// for its date.
		if (!folderDate.isEmpty())
			return folderDate;
		else if (list == null || list.length == 0) {
			return "";
		} else {
			Vector exifFiles = new Vector();
			exifFiles.add(list[0]);
			return runExifTool(exifFiles);
		}
	}

	/**
	 * Reads DateTimeOriginal of the first file in the vector with exiftool; returns an empty
	 * string when exiftool cannot be run or the tag is missing.
	 */
	public static String runExifTool(Vector exifFiles) {
		// construct and run command like exiftool [OPTIONS]...
		// [-TAG...] [--TAG...] FILE...
		File f = (File) exifFiles.get(0);
		String exifToolName = SolvaZoMain.exifToolPath;

		Vector<String> cmd = new Vector<String>();
		cmd.add(exifToolName); // Name of exiftool artifact to
		// execute.

		// options
		cmd.add("-s3"); // short format
		cmd.add("-csv"); // csv format keys are in first line
		cmd.add("-f"); // force output of missing tags
		cmd.add("-DateTimeOriginal"); // tag to read
		cmd.add(f.getPath()); // file to read
		ProcessBuilder pb = new ProcessBuilder(cmd);
		Process p;
		String exifDate = "";
		try {
			p = pb.start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			BufferedReader err = new BufferedReader(new InputStreamReader(p
					.getErrorStream()));
			String inputLine;
			String errorLine;

			while ((inputLine = in.readLine()) != null) {
				// The CSV header row starts with "SourceFile" and holds no values.
				if (inputLine.startsWith("SourceFile"))
					continue;
				String[] line = com.drew.imaging.iw8hKvpp.iw8hKvpp(inputLine,
						",");
				// Column 0 is the file path; column 1 is the requested date tag.
				int index = 1;
				if (line.length > index) {
					String date = line[index];
					// With -f, exiftool prints "-" for a missing tag, so that value is ignored.
					if (!date.equals("-"))
						exifDate = ExifTool.normalizeDateTime(date);
				}
			}
			// Standard output is read to the end before standard error; a process that fills the
			// error pipe first can block here.
			in.close();
			// log the error output
			while ((errorLine = err.readLine()) != null) {
				logger.debug("ExifTool output: " + errorLine);
			}
			err.close();
			try {
				// Interruption while waiting is ignored, and the date already read is still used.
				p.waitFor();
			} catch (InterruptedException e) {

			}
		} catch (IOException ex) {
			logger.error("ExifTool not installed or error when calling. "
					+ "Could not load width, height and date for exif.", ex);
		}
		// read exif date and reformat date
		String dateString = "";
		// Only a date that was actually read is reformatted; otherwise the empty string is
		// returned.
		if (!exifDate.isEmpty())
			dateString= com.drew.imaging.iw8hKvpp.WM40FSOz(exifDate, dateString);
		return dateString;

	}

	/**
	 * Queues the contrast calculation task.
	 */
	public final void startContrastTask() {
		// The task is only queued here; it runs when the task queue reaches it.
		currentTask = new ContrastCalculationWorker(this, 
				"CALCULATING.CONTRASTS");
		taskQueue.tasks.add(currentTask);
	}

	/**
	 * Computes the rms contrast of an image as the standard deviation of its
	 * gray values.
	 * 
	 * @param imageBuffer
	 *            the image to calculate the contrast
	 * @return the contrast of the given image
	 */
	public static Double computeContrast(BufferedImage imageBuffer) {
		// The gray values are scaled to [0,1) by dividing by 256, so the result is the standard
		// deviation in that range; a uniform image gives 0.
		ImagePixels pixels = new ImagePixels(imageBuffer);
		double averageGrey = 0.0;
		for (int x = 0; x < imageBuffer.getWidth(); x++) {
			for (int y = 0; y < imageBuffer.getHeight(); y++) {
				int grey = pixels.getGray(x, y);
				averageGrey += (grey / 256.f);
			}
		}
		// A zero-width or zero-height image divides by zero here and gives NaN.
		averageGrey = averageGrey / (imageBuffer.getWidth() * imageBuffer
				.getHeight());
		// This second pass is needed because the deviations depend on the mean from the first
		// pass.
		double contrast = 0.0;
		for (int x = 0; x < imageBuffer.getWidth(); x++) {
			for (int y = 0; y < imageBuffer.getHeight(); y++) {
				pixels.getRgb(x, y);
				int grey = pixels.getGray(x, y);
				double dev = ((grey / 256.f) - averageGrey);
				contrast += dev * dev;
			}
		}
		return Math.sqrt(contrast
				/ (imageBuffer.getWidth() * imageBuffer.getHeight()));
	}

	/**
	 * Computes the average hue [0..1] value of an image.
	 * 
	 * @param imageBuffer
	 *            the image to calculate the hue of
	 * @return the average hue of the given image, [0..1]
	 */
	public static Double computeAverageHue(BufferedImage imageBuffer) {
		ImagePixels pixels = new ImagePixels(imageBuffer);
		double averageHue = 0.0;
		for (int x = 0; x < imageBuffer.getWidth(); x++) {
			for (int y = 0; y < imageBuffer.getHeight(); y++) {
				// get RGB
				int[] rgb = pixels.getRgb(x, y);
				// fetch Hue from HSV for RGB
				float hsv[] = new float[3];
				// RGBtoHSB returns hue in [0,1), so the average stays in that range. Hue is
				// circular, so red near 0 and red near 1 average to a middle value.
				Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], hsv);
				double h = hsv[0];
				averageHue += h;
			}
		}
		// As with the contrast, an empty image gives NaN.
		return averageHue / (imageBuffer.getWidth() * imageBuffer.getHeight());
	}

	/**
	 * Shows or hides the transition dialog.
	 */
	public final void toggleLogPanel() {
		if (transitionDialog.isVisible())
			transitionDialog.setVisible(false);
		else
			transitionDialog.setVisible(true);
	}

	/**
	 * Shows the settings dialog, creating it on first use.
	 */
	public final void showSettingsDialog() {
		// The dialog is created once and kept in a static field, so its size and position are set
		// only the first time.
		if (clearSettingsHandler == null) {
			clearSettingsHandler = new CompositeDialog(this);
			clearSettingsHandler.setSize(new Dimension(FontScale
					.getInstance().scaleIntByFactor(1100, 0.6f), FontScale
					.getInstance().scaleIntByFactor(700, 0.4f)));
			clearSettingsHandler.setMinimumSize(new Dimension(FontScale
					.getInstance().scaleIntByFactor(1100, 0.6f), FontScale
					.getInstance().scaleIntByFactor(700, 0.4f)));
			clearSettingsHandler.setLocationRelativeTo(this);
		}
		clearSettingsHandler.setVisible(true);
	}

	/**
	 * Queues the metadata fix task if the photo list's common value is set and
	 * compatible with the current version.
	 */
	public final void startFixMetaTask() {
		double val = photoList.commonValue();
		// A common value of 0 is treated as unset; incompatible settings versions are left
		// untouched.
		if (val == 0
				|| !SettingsSchema
						.isCompatible(val, SolvaZoMain.lrVersion))
			return;
		currentTask = new PhotoLoadTask(this, "FIXMETA");
		taskQueue.tasks.add(currentTask);
	}

	public final void showFeatureLockedDialog(String noticeShort,
			String noticeLong, boolean upgradeFeature) {
		String messageTextNoticeShort = "";
		String messageTextNoticeLong = "";
		// Null or empty notices add no paragraph to the HTML.
		if (noticeShort != null && noticeShort.length() > 0)
			messageTextNoticeShort = "<p>" + noticeShort + "</p>";
		if (noticeLong != null && noticeLong.length() > 0)
			messageTextNoticeLong = "<p>" + noticeLong + "</p>";
		// A crossgrade is a license that validates but is not licensed; it picks the crossgrade
		// wording and shop page.
		boolean crossgrade = SolvaZoMain.licenseManager.validateLicense()
				&& !SolvaZoMain.licenseManager.isLicensed();
		String upgradeInfo = upgradeFeature ? "<h3 style=\"color:#14A9FF;\">"
				+ Messages.getString("FEATURE.IN.COMMERCIAL.VERSION") + "</h3>"
				: "<h3 style=\"color:#14A9FF;\">"
						+ Messages.getString("FEATURE.IN.LICENSED.VERSION")
						+ "</h3>";
		int response = HtmlDialogs
				.showHtmlOptions(
						this,
						"<html>" + messageTextNoticeShort + upgradeInfo
								+ messageTextNoticeLong + "<p></p>"
								+ (upgradeFeature ? "" : 
								"<p style=\"color:#C0FF6A;\"><em>"
								+ Messages.getString("HELP.KEEPING.FREE")
								+ "</em></p><p></p>")
								+ (upgradeFeature ? "<p>"
										+ Messages
												.getString( crossgrade ? "DO.YOU.WANT.TO.LEARN.MORE.CROSSGRADE"
																: "DO.YOU.WANT.TO.LEARN.MORE.UPGRADE")
										+ " " : "<p>"
										+ Messages
												.getString("DO.YOU.WANT.TO.LEARN.MORE")
										+ " ") + "</html>",
						upgradeFeature ? Messages
								.getString("UPGRADE.MOTIVATION") : Messages
								.getString("LICENSING.MOTIVATION"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						new String[] { Messages.getString("YES"),
								Messages.getString("NO") },
						Messages.getString("NO"));
		// Index 0 is the first option, the localized "YES".
		if (response == 0)
			// Yes option: open the upgrade or shop page
			if (crossgrade)
				openLink("https://shop.example/upgrade/");
			else
				openLink("https://shop.example/shop/");
	}

	/**
	 * Submits an {@code InitWorker} as long as {@link #deleteHandler} is not
	 * set.
	 */
	public final void showLicenseWindow() {
		// No worker is submitted while a handler is already set.
		if ( deleteHandler == null) {
		final InitWorker w = new InitWorker(this);
		WorkerPool.getInstance().submit(w);
		}
	}

	/**
	 * shows the registration info dialog
	 */
	public final void showRegistrationInfo() {
		final JDialog dialog = new JDialog(this, Messages
				.getString("REG.INFO"), true);
		dialog.getContentPane().setLayout(new BorderLayout());
		LicensePanel licensePanel = new LicensePanel();
		dialog.getContentPane().add(licensePanel, BorderLayout.CENTER);
		dialog.setResizable(false);
		dialog.setSize(new Dimension(FontScale
				.getInstance().scaleInt(600), FontScale
						.getInstance().scaleIntByFactor(400, 0.4f)));
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		// The dialog is modal, so this line only runs after it has been closed.
		keyboardHandler.closeRenderDialog();
	}

	/**
	 * shows the license info and the log file with buttons to copy it or send
	 * it via email.
	 */
	public final void showSupportRequest() {
		JTextArea area = new JTextArea();
		area.setFont(new Font( Font.MONOSPACED,
				Font.PLAIN, (int) FontScale.getInstance().getSmallFontSize() ));
		area.setEditable(false);
		area.selectAll();
		String name = "";
		area.append("Support request from ");
		// With a valid license, the customer and license details come before the log; an
		// evaluation user only gets a one-line header.
		if (SolvaZoMain.licenseManager.validateLicense()) {
			name = SolvaZoMain.licenseManager.getCustomerName();
			StringBuilder builder = new StringBuilder();
			String featureSet = SolvaZoMain.licenseManager.getLicenseScope().toLowerCase()
					.equals(new PelneRa(
							new long[] { 3867461851169519139L,
									7468317236907696733L,
									-2666410216773504669L }).toString())
					? SolvaZoMain.licenseManager.getFeatureSet() + ", "
					: "";
			Date notAfter = SolvaZoMain.licenseManager.getLicenseContent().getNotAfter();
			Calendar limit = Calendar.getInstance();
			limit.clear();
			// Expiry dates after this limit are shown as the unlimited text instead of the raw
			// date.
			limit.set(2060, Calendar.JANUARY, 1);
			area.append(builder.append(SolvaZoMain.licenseManager.getCustomerName()
					+ ", "
					+ featureSet
					+ SolvaZoMain.licenseManager
					.getCustomerCompany()
					+ ", "
					+ Messages
							.getString( new PelneRa(new long[]{ 4646416158802212953L,
			6090865643996642103L }).toString() )
					+ ": "
					+ SolvaZoMain.licenseManager.getProductName()
					+ "\n"
					+ Messages
							.getString(new PelneRa(new long[]{ 7276086281224024409L,
			325818237651014470L, -3097313328142097876L
}).toString())
					+ ": "
					+ SolvaZoMain.licenseManager.getLicenseContent()
							.getSubject()
					+ " "
					+ SolvaZoMain.licenseManager.getSeatCount()
					+ ", "
					+ Messages
							.getString(new PelneRa(new long[]{ 6707042751883683197L,
			149973248005281130L, 1769553860412319374L
}).toString())
					+ ": "
					+ SolvaZoMain.licenseManager.getLicenseScope()
					+ ", "
					+ Messages
							.getString(new PelneRa(new long[]{ 3779585882120770756L,
			1552238345552753044L, -813368959967905075L,
			2987018682935739944L }).toString())
					+ ": "
					+ SolvaZoMain.licenseManager.getLicenseType()
					+ ", "
					+ Messages
							.getString(new PelneRa(new long[]{
			-1675246338536352229L, 3021470465827220436L,
			413507945366308328L
}).toString())
					+ ": "
					+ (notAfter.after(limit.getTime())
							? Messages
									.getString(new PelneRa( new long[]{ -2177165023974842585L,
			904128282639873149L, -2029822880703432646L
			 }).toString()
									)
									+ " "
									+ new PelneRa( new long[]{ 5398461267222857899L,
			-6521611787235138095L }).toString()
							: notAfter)).append("\n\n")
					.toString());
		} else 
		area.append("user running evaluation version.\n\n");
		// append the log file
		File file = new File(SolvaZoMain.logFilePath);
		// Open the file
		BufferedReader input;
		// If reading the log fails, the error message is appended in its place, so the dialog is
		// still shown.
		try {
			input = new BufferedReader(new FileReader(file));
			String line;
			while ((line = input.readLine()) != null) {
				area.append(line + "\n");
			}
		} catch (FileNotFoundException e) {
			area.append(e.getMessage());
		} catch (IOException e) {
			area.append(e.getMessage());
		}
		// Moves the view back to the top after the log text has been appended.
		area.setCaretPosition(0);
		area.addHierarchyListener(new DialogResizeListener(area));

		JScrollPane scrollPane = new JScrollPane(area);
		// The preferred size is the screen span minus scaled margins; on a small screen it can
		// become zero or negative.
		scrollPane.setPreferredSize(new Dimension(
		(SolvaZoMain.screenPosX2 -
				SolvaZoMain.screenPosX1)
				- FontScale.getInstance().scaleInt(300),
				(SolvaZoMain.screenPosY2 - SolvaZoMain.screenPosY1)
				- FontScale.getInstance().scaleInt(400)));
		JPanel buttonpanel = new JPanel();
		buttonpanel.setLayout(new BorderLayout(15, 15));
		buttonpanel.add(scrollPane, BorderLayout.CENTER);
		JButton all = new JButton(Messages.getString("COPY.TO.CLIPBOARD"));
		all.addActionListener( new CopyAllListener(area));
		JButton send = new JButton(Messages.getString("SEND.VIA.EMAIL"));
		send.addActionListener( new SendEmailListener(name, area));

		JPanel bbuttonpanel = new JPanel();
		bbuttonpanel.setLayout(new BoxLayout(bbuttonpanel,
				BoxLayout.X_AXIS));
		bbuttonpanel.add(Box.createHorizontalGlue());
		bbuttonpanel.add(all);
		bbuttonpanel.add(Box.createHorizontalStrut(FontScale
				.getInstance().scaleInt(20)));
		bbuttonpanel.add(send);
		bbuttonpanel.add(Box.createHorizontalGlue());

		buttonpanel.add(new JLabel(Messages
				.getString("PLEASE.SEND.LOGFILE")), BorderLayout.NORTH);
		buttonpanel.add(bbuttonpanel, BorderLayout.SOUTH);
		HtmlDialogs.showHtmlTitledMessage(this, buttonpanel,
				Messages.getString("SHOW.LOG"), JOptionPane.PLAIN_MESSAGE);
	}

	public static void openMailDraft(String email, String subj, String body)
			throws IOException, URISyntaxException {
		// Every part is URL-encoded so that spaces, "&" and line breaks in the body do not break
		// the mailto query.
		String str = String.format("mailto:%s?subject=%s&body=%s", urlEncode(email),
				urlEncode(subj), urlEncode(body));
		Desktop.getDesktop().browse(new URI(str));
	}

	/** URL-encodes a string, using %20 for spaces. */
	private final static String urlEncode(String s) {
		try {
			// URLEncoder uses form encoding ("+" for space), which mail clients show literally, so
			// "+" becomes %20. A literal plus is already encoded as %2B, so it is not affected.
			return URLEncoder.encode(s, "UTF-8")
					.replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this exception cannot occur in practice.
			throw new RuntimeException(e);
		}
	}

	/** sets the count and enables the countField, or clears and disables it */
	public final void setCountLabel(int i) {
		// A count of zero or less clears the field and disables it.
		if (i > 0) {
			countField.setText(String.valueOf(i));
			countField.setEnabled(true);
		} else {
			countField.setText("");
			countField.setEnabled(false);
		}
	}

	/**
	 * shows an error message.
	 * 
	 * @param title
	 * @param message
	 */
	public final void showFeatureLockedMessage(String title, String message) {
		showMessageOnEdt(title, message, JOptionPane.ERROR_MESSAGE);
	}
}
