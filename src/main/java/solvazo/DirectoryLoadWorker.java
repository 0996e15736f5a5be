/*
 * Loads a directory in the background and then brings the main window into line with the loaded
 * photos. loadDirectory() turns the controls off, resets the view, loads the photos and sets the
 * workflow flags, sort order, tab and time deltas; doInBackground() just runs it. done() then
 * turns controls back on and checks the sequence: process versions, future timestamps and mixed
 * file types. window.dirty is set true when loading begins and false at the end of done(), and it
 * brackets the whole load.
 */
package solvazo;

import java.awt.Rectangle;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;

import app.io.HtmlDialogs;
import app.io.NamedWorker;
import app.ui2.WorkflowState;
import solvazo.photo.PhotoSequence;
import solvazo.photo.PhotoSettings;
import app.xmp.SettingsSchema;

/**
	 * Delegates long-running operation away from the EDT.
	 */
	final class DirectoryLoadWorker extends NamedWorker {
		
		final MainWindow window;

		/**
		 * Creates the worker.
		 * 
		 * @param mainWindow
		 *            The main window.
		 * @param string
		 *            The name of this task.
		 */
		DirectoryLoadWorker(final MainWindow mainWindow, final String string) {
			super(string, true);
			window = mainWindow;
		}

		/**
		 * Returns "Aborted" if interrupted while waiting for the view reset and null otherwise,
		 * including when the outer catch logs an error.
		 */
		private String loadDirectory() {
			
			try {
				window.dirty = true;
				// Turns everything off while loading. done() turns back on the run button, buttonA
				// and the composite, snapshot and renderJust actions.
				window.setControlsEnabled(false);
				window.runButton.setEnabled(false);
				window.buttonA.setEnabled(false);
				window.actions.createCompositeAction.setEnabled(false);
				window.actions.loadSnapshotAction.setEnabled(false);
				window.actions.renderJustAction.setEnabled(false);
				window.actions.dateShiftAction.setEnabled(false);
				window.actions.copyAction.setEnabled(false);
				window.actions.renderAction.setEnabled(false);
				window.previewVideoButton.setIcon(window.iconSet.busyIcon);

				try {
					// invokeAndWait blocks until ResetViewTask has run, so the view is reset
					// before any photos load. An InvocationTargetException is not caught here; the
					// outer catch logs it.
					SwingUtilities.invokeAndWait(new ResetViewTask(this));
				} catch (final InterruptedException e) {
					return "Aborted";
				}
				window.app.loadDirectory();
				
				// The holy grail wizard state is -1 when metadata does not vary. Otherwise it is 1
				// or 0 from the scan below. For example, exposures 0.0 then 0.5 give 1, and a
				// first photo with no value gives 0.
				if (window.photoList.hasVaryingMetadata()) {
					final WorkflowState wizardLookup = PhotoSequence.getTagLookup();
					// Scans until a photo lacks a holy grail value or has a non-zero one.
					boolean holyGrailValueFound = false;
					for (int i = 0; i < window.photoList.size(); i++) {
						if (window.photoList.getPhoto(i) == null
								|| window.photoList.getPhoto(i).getLocalExposure5() == null) {
							break;
						}
						if (window.photoList.getPhoto(i).getLocalExposure5().doubleValue() != 0.0) {
							holyGrailValueFound = true;
							break;
						}
					}
					wizardLookup.setHolyGrailWizard(holyGrailValueFound ? 1 : 0);
				} else {
					PhotoSequence.getTagLookup().setHolyGrailWizard(-1);					
				}

				final WorkflowState tagLookup = PhotoSequence.getTagLookup();
				
				// The keyframes state is 1 when hasFlag4() is true, else 0.
				tagLookup.setKeyframes(window.photoList.hasFlag4() ? 1 : 0);
				
				// The info panel shows only for a non-empty list, and only when the preview
				// reminder is switched on.
				if (SolvaZoMain.showPreviewReminder) {
					window.infoPanel.setVisible(window.photoList.size() > 0);
					window.infoPanel.repaint();
				}

				if (window.photoList.size() > 0) {
					// Old exposure compensations are migrated first.
					window.migrateExternalExposureCompensation();
					window.loadExifData(window.photoList);

					// Select a suitable starting view
					if (window.getSelectedTabIndex() != 4) {
						// Tab 4 is left as it is. A sequence that is not all JPEG gets tab 2,
						// after PhotoSequence.placeholder(); an all-JPEG one gets tab 1.
						if (!window.photoList.allJpeg()) {
							PhotoSequence.placeholder();
							window.selectTab(2);
						} else {
							window.selectTab(1);
						}
					}

					// Counts the photos that have any value in the localExposure6 column.
					int garnodexValueCounter = 0;
					for (int i = 0; i < window.photoList.size(); i++) {
						if (window.photoList.getPhoto(i).getValueAt(PhotoSettings.localExposure6Index) != null) {
							garnodexValueCounter++;
						}
					}

					// If valid garnodex values exist
					final boolean deflickValuesFound = garnodexValueCounter > 0
							// and not all of them exist
							&& garnodexValueCounter < window.photoList.size() - 1;

					// clean up the stuff
					if (deflickValuesFound) {
						MainWindow.logger.info("Cleared orphaned ExposureBeforeGarnodex values.");
						for (int i = 0; i < window.photoList.size(); i++) {
							window.photoList.getPhoto(i).setLocalExposure6(0.0);
						}
						MainWindow.init();
					}

					// Full timestamps deselect buttonA, for date sort. Any missing timestamp
					// selects it, for filename sort.
					if (window.photoList.allHaveDate()) {
						MainWindow.logger.debug("Timestamp Data complete!");
						if (window.buttonA.isSelected()) {
							MainWindow.logger.debug("Switching to Date/Time-Sort.");
							window.buttonA.setSelected(false);
						}
					} else {
						MainWindow.logger.debug("Timestamp Data not complete!");
						if (!window.buttonA.isSelected()) {
							window.buttonA.setSelected(true);
							MainWindow.logger.debug("Switching to Filename-Sort.");
						}
					}

					// Must follow the sort choice above, since the sort follows the filename sort
					// button.
					window.setSortByFilename(window.buttonA.isSelected());

					window.computeTimeDeltas();
					
					String lastOpenedWithVersion = (String) PhotoSequence.getProperties().get("lrt.version");
					String lastOpenedWithBuild = (String) PhotoSequence.getProperties().get("lrt.build");
					// The sequence counts as already processed only when both the version and the
					// build property are present. Otherwise the old holy grail compensations are
					// migrated.
					if (lastOpenedWithVersion != null && lastOpenedWithBuild != null) {
						MainWindow.logger.debug("Sequence processed with LRT " + lastOpenedWithVersion + ", Build " + lastOpenedWithBuild);
					} else {
						MainWindow.logger.debug("Sequence is new or was processed with LRT < 4.0");
						window.migrateOldHolyGrailCompensations();
					}


					// Controls are turned on only when at least one photo was loaded.
					window.setControlsEnabled(true);
				} else {
					window.setControlsEnabled(false);
				}
				window.refreshFolderNode();
				window.repaint();
			} catch (Throwable t) {
				// Any failure is logged rather than thrown, so the worker still finishes and
				// done() runs.
				MainWindow.logger.error("Couldn't load directory.", t);
			}
			return null;
		}

		@Override
		protected final void done() {
			// Snapshot loading needs photos and at least one snapshot file; a null file listing
			// counts as zero files.
			window.runButton.setEnabled(true);
			window.startLoadingPreviews(false);
			window.buttonA.setEnabled(window.photoList != null && window.photoList.size() > 0);
			window.actions.createCompositeAction.setEnabled(window.photoList != null && window.photoList.size() > 0);
			File[] snapshotFiles;
			window.actions.loadSnapshotAction
					.setEnabled(window.photoList != null && window.photoList.size() > 0 && 
							((snapshotFiles = SnapshotManager.listSnapshotFiles()) != null ? snapshotFiles.length : 0) > 0);
			window.actions.renderJustAction
					.setEnabled(window.photoList != null && window.photoList.size() > 0);
			MainWindow.init();
			window.startFixMetaTask();
			
			final PhotoSequence photos = window.photoList;
			// A null or empty list skips every check below, but the last three statements still
			// run.
			if (photos == null || photos.size() == 0) {
				MainWindow.noOp();
			} else {
				
				// Checks whether any photo has XMP metadata.
				boolean metaBlank = true;
				// If no photo has XMP metadata, the process version check is skipped.
				for (int i = 0; i < photos.size(); i++) {
					if (photos.getPhoto(i).getXmpMeta() != null) {
						metaBlank = false;
						break;
					}
				}
				if (metaBlank) {
					MainWindow.noOp();
				} else {
					// Checks that every photo has XMP metadata with settings.
					boolean onlyDefaultSettings = true;
					if (photos.size() != 0) {
						for (int i = 0; i < photos.size(); i++) {
							final PhotoSettings photo = photos.getPhoto(i);
							if (photo.getXmpMeta() == null) {
								onlyDefaultSettings = false;
								break;
							}
							if (!photo.hasSettings()) {
								onlyDefaultSettings = false;
								break;
							}
						}
					}
					
					if (onlyDefaultSettings) {
						// Every column must be either set on all photos or on none.
						boolean coherentSettings = true;
						if (photos.size() != 0) {
							// Each column from readOnlyColumnCount up is compared with photo 0. A
							// value counts as set when it is neither null nor "". If photo 0 is
							// empty in a column and any later photo has a value there, the
							// settings are incoherent.
							for (int j = PhotoTableModel.readOnlyColumnCount; j < photos.getPhoto(0).getValueCount(); j++) {
								final boolean compareColumn = photos.getPhoto(0).getValueAsString(j) == null ? false
										: photos.getPhoto(0).getValueAsString(j).equals("") ? false : true;
								int mismatchIndex = -1;
								for (int i = 0; i < photos.size(); i++) {
									final PhotoSettings photo = photos.getPhoto(i);
									final boolean photoHasValue = photo.getValueAsString(j) == null ? false
											: photo.getValueAsString(j).equals("") ? false : true;
									if (photoHasValue != compareColumn) {
										mismatchIndex = i;
										break;
									}
								}
								if (mismatchIndex >= 0) {
									coherentSettings = false;
									break;
								}
							}
						}
						
						if (coherentSettings && photos.allHaveSettings()) {
							final double process = photos.commonValue();
							// A common value of 0.0 is never rewritten. Any other value that
							// SettingsSchema reports as incompatible with lrVersion sets
							// ProcessVersion on every photo.
							if (process != 0.0 && !SettingsSchema.isCompatible(process, SolvaZoMain.lrVersion)) {
								for (final Iterator<PhotoSettings> iter = photos.iterator(); iter.hasNext();) {
									PhotoSettings element = iter.next();
									element.setValueByName("ProcessVersion", Double.valueOf(SolvaZoMain.lrVersion));
								}
								SolvaZoMain.log.debug("Fixed Process-versions");
								MainWindow.noOp();
							}
						} else {
							MainWindow.noOp(); // mismatch in default settings detected
							}
					} else {
						MainWindow.noOp(); // non-default settings detected
					}
				}
				
				if (photos.anyFutureDate()) {
					SolvaZoMain.log.warn("Sequence has future timestamps. Please use Metadata/Shift Capture Timestamps to fix this!");

					// Button index 0 is YES, which opens the date shift dialog.
					int clickedBtn = HtmlDialogs.showHtmlOptions(SolvaZoMain.mainWindow, Messages.getString("FUTURE.TIMESTAMPS.DESC"),
							Messages.getString("FUTURE.TIMESTAMPS"), 0,
							2,
							new String[] { Messages.getString("YES"), Messages.getString("NO") },
							Messages.getString("YES"));
					if (clickedBtn == 0) {
						SolvaZoMain.mainWindow.openDateShiftDialog();
					}
				}
				
				// Counts photos per key, where the key is com.drew.imaging.iw8hKvpp.DJPMOBhO
				// applied to the file name.
				Hashtable<String, Integer> extensionCountTable = new Hashtable<String, Integer>(5);
				for (final Iterator<PhotoSettings> it = SolvaZoMain.mainWindow.photoList.iterator(); it.hasNext();) {
					final PhotoSettings element = it.next();
					Integer c = extensionCountTable.get(com.drew.imaging.iw8hKvpp.DJPMOBhO(element.getFileName()));
					if (c == null) {
						c = new Integer(1);
					} else {
						c = c + 1;
						}
					extensionCountTable.put(com.drew.imaging.iw8hKvpp.DJPMOBhO(element.getFileName()), c);
				}
				// More than one distinct key makes the warning appear.
				if (extensionCountTable.entrySet().size() > 1) {
					// more than one file type... inform the user
					String listAsHtml = "";
					
					Set<String> keys = extensionCountTable.keySet();
					int leastCount = Integer.MAX_VALUE;
					String leastKey = null;
					for (Iterator<String> itr = keys.iterator(); itr.hasNext();) {
						String key = itr.next();
						Integer c = extensionCountTable.get(key);
						listAsHtml += "<li><b>" + key + "</b> (" + c + ")</li>";
						// Strict less-than keeps the first key found with the lowest count. With
						// counts 40 and 2, the key with 2 is picked. Ties depend on Hashtable
						// iteration order.
						if (c < leastCount) {
							leastCount = c;
							leastKey = key;
						}
					}
					SolvaZoMain.mainWindow.getTable().clearSelection();
					if (leastKey != null) {
						// Selects every row whose raw file name gives the rarest key, with the
						// match ignoring case.
						for (int row = 0; row < SolvaZoMain.mainWindow.getTable().getModel().getRowCount(); row++) {
							if (com.drew.imaging.iw8hKvpp.DJPMOBhO(SolvaZoMain.mainWindow.photoList.getPhoto(row).getRawFile().getName())
									.equalsIgnoreCase(leastKey)) {
								SolvaZoMain.mainWindow.getTable().getSelectionModel().addSelectionInterval(
										row, row);
							}
						}
					}
					// Scrolls to the last selected row only when more than one row is selected.
					if (SolvaZoMain.mainWindow.getTable().getSelectedRows().length > 1) {
						final int scrollToRow = SolvaZoMain.mainWindow.getTable().getSelectedRows()[SolvaZoMain.mainWindow
								.getTable().getSelectedRows().length - 1];
						SolvaZoMain.mainWindow.getTable()
								.scrollRectToVisible(
										new Rectangle(SolvaZoMain.mainWindow
												.getTable().getCellRect(scrollToRow, 0, true)));
					}
					// The message lists each key with its count in HTML, then explains the least
					// common type and how to remove it.
					SolvaZoMain.mainWindow.showMessageOnEdt(
							Messages.getString("MULTIPLE.FILE.TYPES"),
							"<html>" + Messages.getString("MULTIPLE.FILE.TYPES") + "<br /><ul>"
									+ listAsHtml + "</ul><br>"
									+ Messages.getString("MULTIPLE.FILE.TYPE.LEAST.OCCURRENCE")
									+ "<br />"
									+ Messages.getString("MULTIPLE.FILE.TYPE.REMOVE"),
							2);
				}
			}
			
			PhotoSequence.placeholder();
			window.dirty = false;
			// Fires an update for row 0 only.
			window.getTableModel().fireTableRowsUpdated(0, 0);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.SwingWorker#doInBackground()
		 */
		@Override
		public final Object doInBackground() {
			// Runs the whole load off the caller's path; done() does the follow-up work.
			return loadDirectory();
		}
	}
