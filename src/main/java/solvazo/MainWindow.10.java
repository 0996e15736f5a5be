package solvazo;

import com.drew.imaging.iw8hKvpp;
import app.io.FocusOnAncestorListener;
import app.io.HtmlDialogs;
import app.io.NamedWorker;
import common.TaskQueue;
import app.io.TaskScheduler;
import app.io.WorkerPool;
import controls.Button;
import controls.FrameTable;
import controls.Options;
import app.dialogs.ImportDialog;
import app.droplist.DropList;
import editors.NameCellEditor;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.nio.channels.ClosedByInterruptException;
import java.util.Calendar;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import solvazo.photo.JpegFileFilter;
import solvazo.photo.PhotoFileFilter;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import solvazo.photo.VideoFileFilter;
import org.apache.log4j.Logger;

public class MainWindow extends JFrame implements ContainerListener, KeyListener {
	public static final Logger logger = SolvaZoMain.log;
	
	public NamedWorker currentTask;
	
	public NamedWorker importTask;
	
	public static TaskQueue taskQueue = new TaskQueue();
	
	public static TaskQueue exportProgressTasks = new TaskQueue();
	
	public static TaskScheduler cache = new TaskScheduler();
	
	public static int defaultCacheSize =
		FontScale.getInstance().scaleInt(250 + MainWindow.sizeOffset);
	
	public PhotoSequence photoList;
	
	public SolvaZoMain app;
	
	public BatchProcessor frameState;
	
	public static Thread mainThread = null;
	public static Thread workerThread = null;
	
	private JTextArea logArea = new JTextArea();
	private JScrollPane logScroll = new JScrollPane(this.logArea);
	
	private Options countField;
	
	private JPanel contentPanel2 = new JPanel();
	
	Button buttonA;
	
	JLabel infoLabel, statusLabel2;
	JPanel contentPanel;
	
	String folderPath;
	
	FrameTable photoTable;
	
	private NameCellEditor formatterB;
	
	public Button runButton;
	
	static ImportDialog deleteHandler = null;
	
	private boolean loading;
	public DropList confirmDialog;
	
	public final NamedWorker startImport(
		Vector importList,
		String tempdir,
		boolean convertDNG,
		boolean rename,
		boolean lowDepth,
		boolean smallSizeDNG,
		int dngResolution,
		boolean originalJpgs) {
			
		NamedWorker result =
			null;
			
		// deleteHandler must already be set, because this static field starts as null.
		deleteHandler.setControlsEnabled(true);
		if (convertDNG) {
			if (! SolvaZoMain.checkDngConverter()) {
				HtmlDialogs.showHtmlTitledMessage(
					MainWindow.this,
					Messages.getString("IMPORT.DNG.CONVERTER.NOT.FOUND"),
					Messages.getString("ERROR"),
					JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		File outdir = new File(tempdir);
		
		if (! outdir.isDirectory()) {
			logger.error(outdir.getPath() + " is not a directory!");
			return null;
		}
		// importTask is also read by copyImportedFiles for cancellation, so it must be set before
		// the worker runs.
		importTask =
			result =
				new ImportFilesWorker(
					MainWindow.this,
					"IMPORT",
					importList,
					outdir,
					convertDNG,
					rename,
					lowDepth,
					smallSizeDNG,
					dngResolution,
					originalJpgs);
		exportProgressTasks.queue.add(importTask);
		return result;
	}
	
	public final NamedWorker startImportFolder(File sourceFolder, String outputFolder, boolean convertDNG) {
		NamedWorker result =
			null;
		if (convertDNG) {
			if (! SolvaZoMain.checkDngConverter()) {
				HtmlDialogs.showHtmlTitledMessage(
					MainWindow.this,
					Messages.getString("IMPORT.DNG.CONVERTER.NOT.FOUND"),
					Messages.getString("ERROR"),
					JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		File outdir = new File(outputFolder);
		
		if (! outdir.isDirectory()) {
			logger.error(outdir.getPath() + " is not a directory!");
			return null;
		}
		importTask =
			result = new VideoImportWorker(MainWindow.this, "IMPORT", sourceFolder, outdir);
		exportProgressTasks.queue.add(importTask);
		return result;
	}
	
	/**
	 * Copies the imported files into the target folder, optionally renaming them
	 * and converting them to DNG.
	 * 
	 * @return false if the import was aborted
	 */
	public final boolean copyImportedFiles(
		Vector files,
		File tempdir,
		boolean convertDNG,
		boolean rename,
		boolean lowDepth,
		boolean smallSizeDNG,
		int dngResolution,
		boolean originalJpgs) {
			
		long startTime = Calendar.getInstance().getTimeInMillis();
		
		long totalSizeSend = 0;
		
		boolean jpgsDir = false;
		int jpgcount = 0;
		
		for(int indexno=0; indexno < files.size();indexno++) {
			if ( (((File) files.get(indexno)).getName()).toLowerCase().endsWith("jpg") || 
					(((File)files.get(indexno)).getName()).toLowerCase().endsWith("jpeg"))
				jpgcount++;
		}
		// Counted by file name only, so a folder counts as a JPG folder when over two thirds of it
		// ends in jpg or jpeg. With 10 files, 10 / 3 * 2 is 6 in integer math, so 7 or more JPGs
		// are needed.
		if (jpgcount > (files.size() / 3 * 2) ) {
			jpgsDir=true; //this pic set has mostly jpg pics
			logger.debug("Found mostly jpgs in folder.");
		}
		
		int filesDone = 0;
		for(int indexno=0; indexno < files.size();indexno++) {
			// Both the thread interrupt and the worker's cancel flag stop the loop. Each resets
			// the progress display to zero before returning false.
			if (Thread.currentThread().isInterrupted()) {
				logger.debug("Worker got cancel, stopping import...");
				updateExportProgress("IMPORT.FILES", "", 0, 0);
				return false;
			}
			if ( importTask.isCancelled() ) {
				logger.debug("Worker got cancel, stopping import...");
				updateExportProgress("IMPORT.FILES", "", 0, 0);
				return false;
			}
			File source = (File) files.get(indexno);
			
			long timeElapsed = (Calendar.getInstance().getTimeInMillis() - startTime)/1000;
			// Integer seconds, so speed stays 0 for the whole first second, and totalSizeSend does
			// not yet include the current file.
			long speed = timeElapsed == 0 ? 0 : totalSizeSend / timeElapsed; // bytes/sec
			
			float secondsLeft = Float.MAX_VALUE;
			// secondsLeft scales elapsed time by the inverse of the done fraction and subtracts
			// what has passed. With 20 s elapsed at value 25 of 100, that is 20 / 0.25 - 20 = 60
			// s. A value of 0 gives Infinity, and it stays Float.MAX_VALUE while the maximum is 0.
			if (deleteHandler.getProgressBar().getMaximum() > 0)
				secondsLeft = timeElapsed / (
						((float)deleteHandler.getProgressBar().getValue()) / deleteHandler.getProgressBar().getMaximum()) - timeElapsed;
			
			// Added before the copy is tried, so skipped, failed or retried files still count
			// toward the speed.
			totalSizeSend += source.length();
			
			SwingUtilities.invokeLater(
				new ImportProgressRunnable(
						MainWindow.this,
					timeElapsed,
					secondsLeft,
					speed,
					filesDone));
			
			if (! PhotoFileFilter.getInstance().accept(source.getParentFile(), source.getName())) {
				File dest;
				// XMP sidecars are copied together with their pictures
				String extension = iw8hKvpp.DJPMOBhO(source.getName());
				// Sidecars are skipped here because the picture branch copies them next to their
				// picture.
				if (extension.toUpperCase().endsWith("XMP"))
					continue;
				String typeName = "MISC";
				if (VideoFileFilter.getInstance().accept(source))
					typeName = "VIDEO";
				// Non-picture files go to a sibling folder named after tempdir plus "_VIDEO" or
				// "_MISC", for example "shoot" becomes "shoot_VIDEO".
				dest = new File(tempdir.getParent() + File.separator + tempdir.getName() + "_" + typeName);
				if (! dest.exists())
					dest.mkdir();

				dest = new File(dest + File.separator + source.getName());
				try {
					if (dest.isDirectory()) {
						continue;
					} else {
						if (dest.exists()) {
							logger.error("File exists, skipping: " + dest.getPath());
							filesDone++;
							continue;
						}
						iw8hKvpp.WM40FSOz(source, dest);
					}
				} catch (IOException e) {
					logger.error("Could not copy file: " + source.getPath());
					continue;
				}
			} else { //picture file, check for jpg/ xmp
				
				File xmpSource = new File(source.getParent() + File.separator + iw8hKvpp.WM40FSOz(source) + ".xmp");
				File dest;
				dest = new File(tempdir.getPath() + File.separator + source.getName());
				
				// JPGs go to their own folder unless the folder holds mostly JPGs
				if (jpgsDir == false &&
					JpegFileFilter
							.getInstance()
							.accept(source)) {
					// With originalJpgs set, a JPG in a mostly-raw folder is skipped completely,
					// so it is not copied anywhere.
					if (originalJpgs)
						continue;

					File jpgdir = new File(new StringBuilder().append(tempdir.getParent()).append(File.separator ).append(tempdir.getName ()).append("_").append("JPG").toString());
					if (! jpgdir.exists())
						jpgdir.mkdir();
					dest = new File(jpgdir + File.separator + source.getName());
					}							
				String prefix = "";
			
				if (rename) {
					// if the filename doesn't look like YYYY-MM-DD_..., prepend
					// a timestamp (YYYY-MM-DD_hhmmss_) from the modification time
					if (!(dest.getName().charAt(4) == '-'
						&& dest.getName().charAt(7) == '-'
						&& dest.getName().charAt(10) == '_')) {
							
						Calendar now;
						(now = Calendar.getInstance()).setTimeInMillis(source.lastModified());
						
						prefix =
							now.get(Calendar.YEAR)
								+ "-"
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.MONTH) + 1)
								+ "-"
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.DAY_OF_MONTH))
								+ "_"
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.HOUR_OF_DAY))
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.MINUTE))
								+ iw8hKvpp.WM40FSOz(now.get(Calendar.SECOND))
								+ "_";
						dest = new File(dest.getParentFile().getPath() + File.separator + prefix + source.getName());
					}
				}
				
				File destXMP = null;
				
				if (xmpSource.exists()) {
					// The sidecar always goes to tempdir and gets the same prefix as its picture,
					// so the renamed pair still match by base name even when the JPG goes to its
					// own folder.
					destXMP = new File(tempdir.getPath() + File.separator + prefix + xmpSource.getName());
				}
				
				try {
					
					if (destXMP != null)
						iw8hKvpp.WM40FSOz(xmpSource, destXMP);
					
					File dngPre=new File(dest.getParentFile().getPath() + File.separator + iw8hKvpp.WM40FSOz(dest) + ".dng" );		
					// an existing DNG is removed when not converting to DNG
					if (dngPre.exists() && ! convertDNG) {
					  dngPre.delete();
					}
					if (dest.exists() ) {
					  logger.debug("File already exists, skipping: " + dest.getPath());
					  filesDone++;
					  continue;
					}						
					
					 // With conversion on, an existing DNG is taken as the finished result of this
					 // file, so the file is skipped and not copied or converted again.
					 if (convertDNG && dngPre.exists() ) {
					  logger.debug("DNG File already exists, skipping: " + dest.getPath());
					  filesDone++;
					  continue;
				  }
					
					iw8hKvpp.WM40FSOz(source, dest);
						
				} catch (ClosedByInterruptException e) {
					// user cancelled, just quit
					logger.debug("Copy process interrupted by user.");
					if ( dest.exists())
						dest.delete();
					return false;
				} catch (IOException e) {
					logger.error("Could not copy file: " 
													+ source.getPath()
													+ " to "
													+ dest.getPath(), e);
													
					if ( dest.exists() ) { //delete partially copied (corrupt) file
						dest.delete();
					}
					
					int selection =
						HtmlDialogs.showHtmlOptions(
							MainWindow.this,
							"<html><p>"
								+ Messages.getString("ERROR.COPYING.FILE.2")
								+ ": "
								+ source.getPath()
								+ "</p><p>"
								+ e.getMessage()
								+ "</p><br /><p><strong>"
								+ Messages.getString("COPYING.FILE.CONTINUE")
								+ "</strong></p></html>",
							Messages.getString("ERROR.COPYING.FILE"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							new String[] {
								Messages.getString("YES"),
								Messages.getString("NO")},
							Messages.getString("NO"));
					if (selection != JOptionPane.YES_OPTION) {
						return false;
					}
					// Steps back one so the loop's own increment brings indexno back to this file
					// and the copy is tried again. At index 0 it stays 0, so the increment moves
					// on to index 1 and the first file is not retried.
					indexno = indexno > 0 ? indexno - 1 : 0;
					// redo same file
					continue;
				}
				
				if (convertDNG) {
					try {
						String inputFilePath = dest.getPath();
						Process dngProcess = null;
						
						logger.info("Converting to DNG: " + inputFilePath);
						if (lowDepth) {
							// A fixed long side is passed only when small DNGs are requested and
							// the resolution is at least 640. Otherwise the lossy conversion keeps
							// the full size.
							if (smallSizeDNG && (dngResolution >= 640)) 
								dngProcess =
									(new ProcessBuilder(
										new String[] {
											SolvaZoMain
												.getDngConverterExecutable(),
											"-dng1.4",
											"-cr7.1",
											"-lossy",
											"-side", 
											String.valueOf(dngResolution),
											"-p1",
											"-fl",
											inputFilePath }))
										.start();
							else
								dngProcess =
									(new ProcessBuilder(
										new String[] {
											SolvaZoMain
												.getDngConverterExecutable(),
											"-dng1.4",
											"-cr7.1",
											"-lossy",
											"-p1",
											"-fl",
											inputFilePath }))
										.start();
						} else
							dngProcess =
								(new ProcessBuilder(
									new String[] {
										SolvaZoMain
											.getDngConverterExecutable(),
										"-dng1.4",
										"-cr7.1",
										"-p1",
										"-fl",
										inputFilePath }))
									.start();
						
						int exitValue = 0;
						try {
							exitValue = dngProcess.waitFor();
						} catch (InterruptedException e) {
						}
						if (exitValue == 0) {
							String dngFileDir = dest.getParent();
							// dest is pointed at the DNG only when the source copy could be
							// deleted. Otherwise the preview below is read from the original copy.
							if (dest.delete()) {
								dest =
									new File(
										dngFileDir
											+ File.separator
											+ iw8hKvpp.WM40FSOz(dest)
											+ ".dng");
											
							} else {
								logger.info("Could not delete temporary file");
							}
						} else {
							logger.error("Error converting to DNG, temporary (original) not deleted.");
						}
					} catch (IOException e) {
						logger.error("Error converting to DNG: " + source, e);
					}
				}
			
				// Only a regular file gets a preview loaded. Metadata or preview errors are
				// printed and do not stop the import.
				if (dest.exists() && dest.isFile()) {
					try {
						
						PhotoSettings newPhoto = SolvaZoMain.readPhotoMetadata(dest, null);
						int previewWidth = SolvaZoMain.previewWidth;
						int previewHeight = SolvaZoMain.previewHeight;
						
						newPhoto.loadPreview(true);
						
						// refresh the preview on the event dispatch thread
						SwingUtilities.invokeLater(new PreviewRefreshTask(newPhoto));
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			}
			// Skipped files count as done through their own increments. Files skipped by a plain
			// continue do not count as done.
			filesDone++;
		}
		
		return true;
		
	}
	
	public final void save(int modifiers) {
		// Stops here unless every running task could be cancelled. The preview cache is cleared
		// before the user is asked about unsaved changes.
		if (! cancelAllTasks())
			return;
		loading = true;
		cache.cancelAll();
		// If there are unsaved changes ask user to save
		int result = promptUnsavedChanges();
		// A result of 1 hands saving to a background task and returns early, so loading stays true
		// in that case.
		if (result == 1) {
			RefreshTask s = new RefreshTask(MainWindow.this, "SAVE", modifiers);
			WorkerPool.getInstance().submit( s );
			return;
		} else {
			// -1: user cancelled, don't carry on
			if (result != -1) {
				reloadOrRefresh(modifiers);
				
			}
		}
		loading = false;
	}
	private void reloadOrRefresh(int modifiers) {
		// Holding the menu shortcut key or Shift regenerates previews. A plain call only reloads
		// the XMP data.
		if ((modifiers & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0
				|| (modifiers & java.awt.event.InputEvent.SHIFT_MASK) != 0) {
				logger.info("Refreshing previews...");
				addDeletePreviewsItem();
			} else {
				logger.info("Reloading XMP only...");
				currentTask = new ReloadXmpTask(MainWindow.this, "RELOADXMP");
				taskQueue.queue.add(currentTask);
			}
			
			// Date/time sorting is used only when every photo has a timestamp. Otherwise the view
			// switches to sorting by file name.
			if (photoList.allHaveDate()) {
				logger.debug("Timestamp Data complete!");
				if (buttonA.isSelected()) {
					logger.debug("Switching to Date/Time-Sort.");
					buttonA.setSelected(false);
				}
			} else { // no date reading
				logger.debug("Timestamp Data not complete!");
				if (! buttonA.isSelected()) {
					buttonA.setSelected(true);
					logger.debug("Switching to Filename-Sort.");
				}
			}
			app.loadSequenceSettings();
			refreshFolderNode();
			
			loading = false;
			
	}
	
	public final void deleteSelectedImages() {
		int[] rows2export = photoTable.getSelectedRows();
		if (rows2export.length > 0) {
			int select =
				HtmlDialogs.showHtmlOptions(
					MainWindow.this,
					"<html>"
						+ Messages.getString(
							"DO.YOU.REALLY.WANT.TO.DELETE.THE.SELECTED.IMAGES")
						+ " ("
						+ rows2export.length
						+ ")<br><br><em>"
						+ Messages.getString("YOU.WILL.HAVE.TO.SYNCHRONIZE")
						+ "</em></html>",
					Messages.getString("DELETE.IMAGES"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					new String[] {
						Messages.getString("YES"),
						Messages.getString("NO")},
					Messages.getString("NO"));
			if (select == JOptionPane.YES_OPTION) {
				currentTask = new DeleteImagesWorker(MainWindow.this, "DELETEIMAGES", rows2export);
				taskQueue.queue.add(currentTask);
				refreshSelection();
			}
		} else {
			HtmlDialogs.showHtmlTitledMessage(
				MainWindow.this,
				Messages.getString("PLEASE.SELECT.ONE.OR.MORE.IMAGES.TO.DELETE"),
				Messages.getString("ERROR"),
				JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	public final void removeUnselectedImages() {
		removeImages(true);
	}
	public final void removeImages(boolean excludeSelection) {
		// Selection is inverted, read and inverted back, so rows2export holds the unselected rows
		// while the table selection stays as it was.
		if (excludeSelection) toggleRowSelection();
		int[] rows2export = photoTable.getSelectedRows();
		if (excludeSelection) toggleRowSelection();
		if (rows2export.length > 0) {
			
			
			int select =
				HtmlDialogs.showHtmlOptions(
					MainWindow.this,
					"<html>"
						+ Messages.getString(excludeSelection ? 
								"DO.YOU.REALLY.WANT.TO.REMOVE.THE.UNSELECTED.IMAGES": "DO.YOU.REALLY.WANT.TO.REMOVE.IMAGES" )
						+ " (<b>"
						+ rows2export.length
						+ "</b>)<br><br>"
						+ Messages.getString("THIS.WILL.MOVE.THEM.TO.THE.FOLDER")
						+ ":<br />"
						+ folderPath
						+ "_REMOVED</html>",
					Messages.getString("REMOVE.IMAGES"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					new String[] {
						Messages.getString("YES"),
						Messages.getString("NO")},
					Messages.getString("NO"));
			if (select == JOptionPane.YES_OPTION) {
				File photoDir = new File(folderPath);
				File target =
					new File(
						photoDir.getParent()
							+ File.separator
							+ photoDir.getName()
							+ "_REMOVED");
				
				
				
				this.moveSelectedImages(target, null, rows2export);
				refreshSelection();
			}
		} else {
			HtmlDialogs.showHtmlTitledMessage(
				MainWindow.this,
				Messages.getString("PLEASE.SELECT.ONE.OR.MORE.IMAGES.TO.DELETE"),
				Messages.getString("ERROR"),
				JOptionPane.ERROR_MESSAGE);
		}
		
		
	}
	
	
	/**
	 * Creating a new folder from current selection
	 * Prefix folder with date taken if selected
	 */
	public final void createFolderFromSelection() {
		int[] rows2export = photoTable.getSelectedRows();	
		// At least two images must be selected to make a sequence.
		if (rows2export.length <= 1) {
			HtmlDialogs.showHtmlTitledMessage(
					MainWindow.this,
					Messages.getString("PLEASE.SELECT.SOME.IMAGES.TO.CREATE.A.NEW.SEQUENCE.FROM"),
					Messages.getString("ERROR"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		String name = new File(folderPath).getName();
		String prefix = name;
		int lastIndexOf = prefix.lastIndexOf("_");
		String postfix = "";
		if (lastIndexOf >= 0) {
			postfix = prefix.substring(lastIndexOf + 1, prefix.length());
		}
		int counter = 0;
		int length = 2;
		
		// A numeric suffix after the last underscore is reused as the counter and its width, for
		// example "trip_07" gives prefix "trip", counter 7 and width 2. Any other name keeps the
		// whole name as the prefix and starts at 0 with width 2.
		try {
			counter = Integer.parseInt(postfix);
			length = postfix.length();
			prefix = prefix.substring(0, prefix.length() - length - 1);
		} catch (NumberFormatException n) {
		}
		
		String newFolderName = "";
		String candidatePath;
		
		// skip till we find an 'empty slot' (ie, a free folder)
		do {			
			// The counter starts at the current folder's own number, so the first candidate is
			// usually the existing folder, and the loop moves on to the next free number.
			newFolderName = prefix + "_" + iw8hKvpp.WM40FSOz(counter++, length);
			String folderParent = new File(folderPath)
			.getParent();
			candidatePath =
				folderParent
					+ File.separator
					+ newFolderName;
		} while (new File(candidatePath).exists());
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,
				BoxLayout.Y_AXIS));
		panel.setPreferredSize(new Dimension(
				FontScale.getInstance()
				.scaleInt(350), FontScale.getInstance()
				.scaleInt(150)));
		
		JTextField textField = new JTextField();
		textField.setText(newFolderName);
		textField.setMaximumSize(new Dimension(Integer.MAX_VALUE, textField
				.getPreferredSize().height));
		
		Box box = Box.createVerticalBox();
		box.add(textField);
		box.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(5)));
		
		final JCheckBox dateprefixCheckbox =
			new JCheckBox(Messages.getString("FOLDER.PREFIX.DATE"));
		dateprefixCheckbox.addItemListener(new DescriptionCheckListener(this, textField, rows2export));
		
		
		panel.add(new JLabel(Messages.getString("A.NEW.FOLDER.WILL.BE.CREATED")));
		panel.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		panel.add(box);
		panel.add(dateprefixCheckbox);
		panel.add(Box.createVerticalStrut(FontScale.getInstance().scaleInt(10)));
		
		textField.addAncestorListener(new FocusOnAncestorListener());
		JPanel p = new JPanel(new BorderLayout());
		p.add(panel, BorderLayout.NORTH);
		
		int selection =
			JOptionPane.showConfirmDialog(
					MainWindow.this,
				p,
				Messages.getString("MENU.NEW.FOLDER.WITH.IMAGES"),
				JOptionPane.DEFAULT_OPTION);
		if (selection != JOptionPane.OK_OPTION) {
			return;
		}

		String newName = textField.getText();
		if (newName == null || newName.isEmpty()) {
			return;
		}
		
		// The new folder is created next to the parent of the working directory, not next to
		// folderPath, which was used for the suggested name.
		File dstParent = new File(SolvaZoMain.getWorkingDir())
		.getParentFile();
		
		File dstDir =
			new File(
					(dstParent.getPath())
					+ File.separator
					+ newName);
		
		if (!dstDir.exists()) {
			logger.debug("Creating folder: " + dstDir.getPath());
			
			if (!dstDir.mkdir()) {
				logger.error("Could not create folder.");
				HtmlDialogs
				.showHtmlTitledMessage(
						MainWindow.this,
						"<html>"
						+ Messages
						.getString("COULD.NOT.CREATE.FOLDER")
						+ "<br>"
						+ dstDir.getPath(),
						Messages
						.getString("ERROR"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
	
		currentTask = new MoveFilesWorker(MainWindow.this, "NEW.FOLDER.FROM.SEL", rows2export, dstDir);
		taskQueue.queue.add(currentTask);
	}
}
