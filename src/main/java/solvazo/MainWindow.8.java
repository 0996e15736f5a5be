package solvazo;

import app.io.ExifTool;
import app.io.HtmlDialogs;
import app.io.NamedWorker;
import app.TaskQueue;
import app.io.WorkerPool;
import app.xmp.XmlNodeFinder;
import xmp.XmlParser;
import transition.TransitionSettings;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.ParseOptions;
import com.adobe.xmp.options.SerializeOptions;
import com.drew.imaging.iw8hKvpp;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import ui.KeyframeTablePanel;
import ui.ToolbarButton;
import ui.ToolbarToggle;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import pelnera.PelneRa;

@SuppressWarnings("serial")
public class MainWindow extends JFrame implements ContainerListener, KeyListener {

	public static final Logger logger = SolvaZoMain.log;

	public NamedWorker currentTask;

	public static TaskQueue taskQueue = new TaskQueue();

	public PhotoSequence photoList;

	public static Thread mainThread = null;

	private JTextArea logArea = new JTextArea();

	ToolbarToggle sortToggle;

	String folderPath;

	KeyframeTablePanel photoTable;

	PhotoTableModel tableModel;

	public ToolbarButton listener;

	public JLabel statusLabel;

	JLabel exifToolLabel;

	public final void loadExifData(PhotoSequence loadingList) {
		// The chunk size starts at a tenth of the list, so 250 photos give 25 files per ExifTool
		// call. It is then capped by the command line length: a 100-character path allows at most
		// 30000 / 100 = 300 files.
		int chunkSize = loadingList.size() / 10;

		// the chunk is limited so the ExifTool command line stays within 30000 characters
		int maxChunksize = 30;

		if (photoList != null && photoList.size() > 0) {
			maxChunksize = 30000 / photoList.getPhoto(0).getRawFile().getPath().length();
		}
		if (chunkSize > maxChunksize) {
			chunkSize = maxChunksize;
		}
		if (photoList.size() < 5) {
			chunkSize = 1;
		}
		logger.debug("Buffer size for ExifTool: " + chunkSize);
		PhotoSequence chunkList = new PhotoSequence();
		int counter = 0;
		boolean ignoreAllAsciiPath = false;

		if (SolvaZoMain.doNotCheckAsciiPath) {
			ignoreAllAsciiPath = true;
		}

		for (int i = 0; i < loadingList.size(); i++) {
			if (Thread.currentThread().isInterrupted()) {
				break;
			}
			if (WorkerPool.getInstance().isTerminating()) {
				break;
			}

			// ExifTool's CSV lines are split on commas below. A comma in a path would shift every
			// column, so loading stops here with a warning instead.
			if ((loadingList.getPhoto(i).getFolderPath() + loadingList.getPhoto(i).getFileName()).contains(",")) {
				HtmlDialogs.showHtmlTitledMessage(MainWindow.this, Messages.getString("FOLDERNAME.CONTAINS.COMMA"),
						Messages.getString("ISSUE.WITH.PATHNAME"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (!iw8hKvpp.cO7qMZJl(loadingList.getPhoto(i).getFolderPath() + loadingList.getPhoto(i).getFileName())) {
				logger.debug("Found non-ascii characters in path: " + loadingList.getPhoto(i).getFolderPath());
				if (!ignoreAllAsciiPath) {
					String msg = Messages.getString("FOLDERNAME.CONTAINS.NONASCII") + "\n\n"
							+ loadingList.getPhoto(i).getFolderPath();
					String[] options = new String[] { Messages.getString("YES"), Messages.getString("NO") };
					int result = HtmlDialogs.showHtmlOptions(MainWindow.this, msg,
							Messages.getString("ISSUE.WITH.PATHNAME"), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, options, Messages.getString("NO"));
					// Answering YES (index 0) accepts non-ASCII paths for the rest of this load,
					// so the question is asked at most once per call.
					if (result == 0) {
						ignoreAllAsciiPath = true;
					} else {
						return;
					}
				}
			}
			updateMainProgress("LOADINGEXIF", Messages.getString("LOADING.EXIF.DATA"), i, loadingList.size());
			chunkList.add(loadingList.getPhoto(i));
			// The counter runs from 0 to chunkSize before a flush, so each chunk holds chunkSize +
			// 1 photos. The last photo always flushes whatever is left. With chunkSize 2, the
			// third photo triggers the call.
			if (counter < chunkSize && i < loadingList.size() - 1) {
				counter++;
			} else {
				// Any chunk of photos read before an early return or a break above is never passed
				// to ExifTool.
				loadExifChunk(chunkList, i - chunkSize);
				chunkList.clear();
				counter = 0;
			}
		}
		updateMainProgress("LOADINGEXIF", "", 0, 0);

		if (photoList.allHaveDate() && sortToggle.isSelected()) {
			sortToggle.setSelected(false);
			logger.debug("Completed TimeStamps. Switching to Date/Time sort.");
		}

		int mode = photoList.detectMode();
		logger.debug("Sequence shot in " + (mode == PhotoSequence.AUTO_MODE ? "auto" : (mode == 0 ? "manual" : "unknown")) + " mode");
		if (photoList.detectMode() == PhotoSequence.UNSET_MODE) {
		}
	}

	private void loadExifChunk(final PhotoSequence photoSegment, final int chunkStart) {
		int start = chunkStart;
		if (start < 0) {
			start = 0;
		}

		try {
			String exiftoolCmd = SolvaZoMain.exifToolPath;

			Vector<String> args = new Vector<String>();
			args.add(exiftoolCmd);
			args.add("-charset");
			args.add("utf8");
			args.add("-s3");
			args.add("-csv");

			// -f prints "-" for missing tags, so absent values keep their column instead of
			// collapsing the line.
			args.add("-f");
			args.add("-ImageSize");
			args.add("-DateTimeOriginal");

			args.add("-Aperture");
			args.add("-Shutterspeed");
			args.add("-Iso");
			args.add("-Quality");
			args.add("-ExposureMode");
			// used for DNG to know if original was RAW or pre-processed
			args.add("-OriginalRawFileName");
			args.add("-CreateDate");
			// The trailing # asks for the numeric orientation value, which is parsed as an integer
			// below.
			args.add("-Orientation#");

			int found = 0;
			for (int i = 0; i < photoSegment.size(); i++) {
				PhotoSettings photo = photoSegment.getPhoto(i);
				// Only photos still missing a date, size, ISO, aperture, shutter speed, quality or
				// mode are passed to ExifTool. If none are missing, no process is started.
				if (photo.getCreateDate() == null || photo.getWidth() == 0 || photo.getHeight() == 0 || photo.getIso() == null || photo.getIso().isEmpty() || photo.getAperture() == null
						|| photo.getAperture().isEmpty() || photo.getShutterSpeed() == null || photo.getShutterSpeed().isEmpty() || photo.getQuality() == null || photo.getQuality().isEmpty()
						|| photo.getShootingMode() == null || photo.getShootingMode().isEmpty()) {
					found++;
					args.add(photoSegment.getPhoto(i).getFolderPath() + File.separator + photoSegment.getPhoto(i).getFileName());
				}
			}
			if (found > 0) {

				try {
					Process ps = new ProcessBuilder(args).start();

					InputStream stdin = ps.getInputStream();

					BufferedReader br = new BufferedReader(new InputStreamReader(stdin));

					InputStream error = ps.getErrorStream();
					BufferedReader ebr = new BufferedReader(new InputStreamReader(error));

					String s;
					while ((s = br.readLine()) != null) {
						String[] bits = iw8hKvpp.iw8hKvpp(s, ",");

						// Lines whose first column matches no photo name in this chunk leave photo
						// null and are skipped. Matching is by file name only, not by folder.
						String filename = new File(bits[0]).getName();
						PhotoSettings photo = null;
						int row = -1;
						for (int i = 0; i < photoSegment.size(); i++) {
							PhotoSettings currentPhoto = photoSegment.getPhoto(i);
							if (currentPhoto.getFileName().equals(filename)) {
								photo = currentPhoto;
								// The table row is the chunk index offset by the chunk's start in
								// the full list.
								row = i + start;
								break;
							}
						}
						if (photo != null) {
							String[] bits2 = iw8hKvpp.iw8hKvpp(bits[1], "x");
							if (bits2.length == 2) {
								photo.setWidth(Integer.parseInt(bits2[0]));
								photo.setHeight(Integer.parseInt(bits2[1]));
							}

							if (bits.length > 2) {
								String dateTime = bits[2];
								if (dateTime.startsWith("\"")) {
									dateTime = dateTime.substring(1);
								}
								if (dateTime.endsWith("\"")) {
									dateTime = dateTime.substring(0, dateTime.length() - 1);
								}

								// The "-" check is on the raw column, before the quotes are
								// stripped.
								if (!bits[2].equals("-")) {
									photo.setCreateDate(ExifTool.normalizeDateTime(dateTime));
								}

							}

							if (bits.length > 3) {
								String a = bits[3];
								// The aperture is stored as the original text, and only when it
								// parses as a number. Other values fall through to "n/a" below.
								if (!a.equals("-") && !a.equalsIgnoreCase("Inf") && !a.equalsIgnoreCase("n/a")) {
									try {
										Float.parseFloat(a);
										photo.setAperture(bits[3]);
									} catch (NumberFormatException e) {
										logger.warn("Not a valid, numeric value for the aperture: " + a);
									}
								}
							}
							if (bits.length > 4) {
								if (!bits[4].equals("-")) {
									photo.setShutterSpeed(bits[4]);
								}
							}
							if (bits.length > 5) {
								if (!bits[5].equals("-")) {
									photo.setIso(bits[5]);
								}
							}
							if (filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".jpeg") || filename.toLowerCase().endsWith(".png")) {
								photo.setQuality("FLAT");
							} else if (filename.toLowerCase().endsWith(".dng") || filename.toLowerCase().endsWith(".tif") || filename.toLowerCase().endsWith(".tiff")) {
								// A DNG or TIFF that records an original raw file name counts as
								// RAW. Otherwise the Quality tag is used, or FLAT when that is
								// missing. If fewer than 9 columns came back, the quality is left
								// for the "n/a" fallback.
								if (bits.length > 8) {
									if (bits[8].equals("-")) {
										if (bits.length > 6) {
											if (!bits[6].equals("-")) {
												photo.setQuality(bits[6]);
											} else {
												photo.setQuality("FLAT");
											}
										}
									} else {
										photo.setQuality("RAW");
									}
								}
							} else {
								photo.setQuality("RAW");
							}

							if (bits.length > 7) {
								if (!bits[7].equals("-")) {
									photo.setShootingMode(bits[7]);
								} else {
									photo.setShootingMode("-");
								}
							} else {
								photo.setShootingMode("-");
							}

							// CreateDate is used only when DateTimeOriginal gave no date.
							if (bits.length > 9 && photo.getCreateDate() == null) {
								String dateTime = bits[9];
								if (dateTime.startsWith("\"")) {
									dateTime = dateTime.substring(1);
								}
								if (dateTime.endsWith("\"")) {
									dateTime = dateTime.substring(0, dateTime.length() - 1);
								}

								if (!dateTime.equals("-")) {
									photo.setCreateDate(ExifTool.normalizeDateTime(dateTime));
								}
							}
							if (bits.length > 10) {
								String orientation = bits[10];
								// Orientation defaults to 1 when the value is not numeric.
								int o = 1;
								try {
									if (orientation != null) {
										o = Integer.parseInt(orientation);
									}
								} catch (NumberFormatException e1) {
								}
								photo.setValueByName("tiff:Orientation", o);
							}

							// Fields that are still missing become "n/a". Because "n/a" is
							// non-empty, the check above no longer counts these photos as
							// incomplete, so later loads do not query ExifTool for them again.
							if (photo.getAperture() == null || photo.getAperture().isEmpty()) {
								photo.setAperture("n/a");
							}

							if (photo.getIso() == null || photo.getIso().isEmpty()) {
								photo.setIso("n/a");
							}

							if (photo.getShutterSpeed() == null || photo.getShutterSpeed().isEmpty()) {
								photo.setShutterSpeed("n/a");
							}

							if (photo.getCreateDate() == null || photo.getCreateDate().isEmpty()) {
								photo.setCreateDate("n/a");
							}

							if (photo.getQuality() == null || photo.getQuality().isEmpty()) {
								photo.setQuality("n/a");
							}

							if (photo.getShootingMode() == null || photo.getShootingMode().isEmpty()) {
								photo.setShootingMode("n/a");
							}

							((PhotoTableModel) photoTable.getModel()).fireTableRowsUpdated(row, row);

						}
					}
					// All of standard output is read before standard error, and only after that
					// does the code wait for the process.
					br.close();

					String s2;
					while ((s2 = ebr.readLine()) != null) {
						// The summary line ExifTool writes on standard error is not logged.
						if (!s2.endsWith("image files read")) {
							logger.debug("ExifTool output: " + s2);
						}
					}
					ebr.close();

					ps.waitFor();

				} catch (IOException e) {
					logger.error("ExifTool not installed or error when calling. Could not load width, height and date for exif.", e);
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception e) {
			logger.error("Could not load exif data via ExifTool", e);
		}
	}

	public final void startInitializeTask() {
		refreshAllPanels();
		setPreviewEnabled(false);
		currentTask = new MetadataInitWorker(this, "INITIALIZE");
		taskQueue.queue.add(currentTask);
	}

	/**
	 * Queues the calculation of the in between values for keyframes
	 */
	public final void applyTransitions(PhotoSequence transitionList, TransitionSettings settings) {
		if (tableModel == null) {
			return;
		}

		if (transitionList == null) {
			return;
		}
		// With fewer than two photos selected, transitions apply to the whole sequence.
		if (transitionList.size() < 2) {
			transitionList = photoList;
		}

		// Values already set on middle frames would be overwritten, so the user must confirm. Any
		// answer other than YES cancels.
		if (transitionList.anyMiddleHasValue()) {
			String msg = "<html><p>" + Messages.getString("MANUAL.TRANSITION.WILL.MODIFY.YOUR.KEY.FRAMES") + "</p><br />" + Messages.getString("USE.AUTO.TRANSITIONS") + "<strong>"
					+ Messages.getString("APPLY.TRANSITION.ANYWAY") + "</strong></p>";

			String[] options = new String[] { Messages.getString("YES"), Messages.getString("NO") };
			int result = HtmlDialogs.showHtmlOptions(this, msg, Messages.getString("MODIFYING.KEY-FRAMES"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, options, Messages.getString("NO"));
			if (result != 0) {
				return;
			}
		}

		currentTask = new ManualTransitionWorker(this, "TRANSITIONS", transitionList, settings);
		if (photoList != null) {
			// Above this sequence size, the task is queued only when the keyframe option is
			// enabled. Otherwise currentTask is still replaced, but nothing runs.
			if (photoList.size() > Integer.parseInt(new PelneRa(new long[] { 6740806527396089115L, -5599327492492592499L }).toString())) {
				if (!SolvaZoMain.keyframeOption.isEnabled()) {
					return;
				}
			}
		}
		taskQueue.queue.add(currentTask);
	}

	public final void startTransitions(PhotoSequence transitionList, int transitionInterval, boolean recreateFromExistingValues) {
		currentTask = new AutoTransitionWorker(this, "TRANSITIONS", recreateFromExistingValues, transitionList, transitionInterval);
		taskQueue.queue.add(currentTask);
	}

	public final void fixXmpValues() {
		logger.debug("Checking and fixing XMP values");
		// At least three photos are required, and the first one must have XMP data, since it is
		// the source for all the others.
		if (photoList == null || photoList.size() < 3 || photoList.getPhoto(0) == null || photoList.getPhoto(0).getXmpMeta() == null) {
			logger.debug("Nothing to do.");
			return;
		}

		// get the first frame's xml data. We add values from this to the
		// other frames
		XMPMeta firstMeta = photoList.getPhoto(0).getXmpMeta();
		new XmlNodeFinder();
		try {
			// Frame 0 is the source and is not itself modified.
			for (int i = 1; i < photoList.size(); i++) {
				updateMainProgress("TRANSITIONS", Messages.getString("MAKING.TRANSITIONS"), i, photoList.size());

				XMPMeta currentMeta = photoList.getPhoto(i).getXmpMeta();

				XMPMeta meta1 = firstMeta;
				XMPMeta meta2 = currentMeta;

				SerializeOptions so = new SerializeOptions();
				String xmpInterpolated = XMPMetaFactory.serializeToString(meta1, so);
				String xmpCurrent = XMPMetaFactory.serializeToString(meta2, so);

				ParseOptions options = new ParseOptions();
				options.setAcceptLatin1(true);
				options.setFixControlChars(false);

				Document interpolatedDoc = XmlParser.parse(xmpInterpolated, options);
				Document currentDoc = XmlParser.parse(xmpCurrent, options);

				// the node holding crs:Exposure in the first frame replaces the
				// same node in the current frame
				Element nodeToImport = (Element) XmlNodeFinder.findNode(interpolatedDoc.getDocumentElement(), "crs:Exposure" + SolvaZoMain.getXmpVersionSuffix(), true, false).getParentNode();
				Element oldParent = (Element) XmlNodeFinder.findNode(currentDoc.getDocumentElement(), "crs:Exposure" + SolvaZoMain.getXmpVersionSuffix(), true, false).getParentNode();
				try {
					Node nodeToReplace = oldParent.getParentNode();
					nodeToReplace.removeChild(oldParent);
					// The node must be imported first, because it belongs to the first frame's
					// document and cannot be appended to another document directly.
					Node importedNode = currentDoc.importNode(nodeToImport, true);
					nodeToReplace.appendChild(importedNode);
				} catch (Throwable e) {
					throw new Exception(e);
				}
				// replace XMP in this image with the merged values
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(currentDoc), new StreamResult(bos));

				// The same parse options are used here, so Latin-1 input is accepted and control
				// characters are left as they are.
				XMPMeta newMeta = XMPMetaFactory.parseFromBuffer(bos.toByteArray(), options);

				if (newMeta != null) {
					photoList.getPhoto(i).setXmpMeta(newMeta);
				} else {
					logger.error("Error populating XMP values for " + photoList.getPhoto(i).getFileName());
				}

				// save XMP for this image
				photoList.getPhoto(i).saveToXmp(SolvaZoMain.getMetadataColumnNames(), false);
				// set forceSave, so the image will be saved in any case
				photoList.getPhoto(i).setForceSave(true);
			}
		} catch (Exception e) {
			// A failure on any frame stops the loop. Frames that were already processed keep their
			// merged XMP.
			logger.error("Could not populate XMP values");
		} catch (Throwable e) {
			logger.error("Could not populate XMP values.");
		}
	}

	public final void deleteImages(int[] selectedRows) {
		logArea.setText("");

		// Rows are processed from the end so that removing a row does not shift the indices still
		// to come. This relies on selectedRows being in ascending order.
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			updateMainProgress("DELETEIMAGES", Messages.getString("DELETING.IMAGES"), i, selectedRows.length);
			String fileName = photoList.getPhoto(selectedRows[i]).getFileName();
			File deletedFile = null;

			if (!(deletedFile = new File(this.folderPath + '/' + fileName)).exists()) {
				logArea.append(Messages.getString("FILE.NOT.FOUND") + fileName + "\n");
			} else {
				if (!deletedFile.canWrite()) {
					logArea.append(Messages.getString("FILE.READ.ONLY") + fileName + "\n");
				} else {
					if (deletedFile.delete()) {
						logArea.append(Messages.getString("DELETED.FILE") + " " + fileName);
						File xmpFile = null;
						// The .xmp and .jpg files with the same base name are removed only after
						// the image itself has been deleted. If they do not exist, nothing is
						// reported.
						if ((xmpFile = new File(this.folderPath + '/' + iw8hKvpp.WM40FSOz(deletedFile) + ".xmp")).delete()) {
							logArea.append(" & " + xmpFile.getName());
						}
						File jpgFile = null;
						if ((jpgFile = new File(this.folderPath + '/' + iw8hKvpp.WM40FSOz(deletedFile) + ".jpg")).delete()) {
							logArea.append(" & " + jpgFile.getName());
						}

						logArea.append("\n");
						// The list entry and its table row are removed only when the file deletion
						// succeeded. Rows that were not found, were read-only or failed to delete
						// remain in the table.
						photoList.remove(selectedRows[i]);
						tableModel.fireTableRowsDeleted(selectedRows[i], selectedRows[i]);
					} else {
						logArea.append(Messages.getString("COULD.NOT.DELETE") + " " + fileName + "\n");
					}
				}
			}
			updateMainProgress("DELETEIMAGES", "", 0, 0);
		}
	}

}
