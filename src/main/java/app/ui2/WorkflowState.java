package app.ui2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.io.MultiValueProperties;
import solvazo.SolvaZoMain;
import solvazo.MainWindow;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI.FileTreeNode;
import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;

/**
 * Represent the state of a workflow by status flags
 */
public final class WorkflowState {
	/**
	 * Each flag holds 0 or 1 when set through this class, but load keeps whatever integer the
	 * properties hold.
	 */
	private int initialized;
	private int keyframes;
	private int holyGrailWizard;
	private int autoTransition;
	private int visualPreviews;
	private int visualGarnodex;
	private int finished;
	private int renderFile;


	/**
	 * Create instance
	 */
	public WorkflowState() {
		initialized = 0;
		keyframes = 0;
		holyGrailWizard = 0;
		autoTransition = 0;
		visualPreviews = 0;
		visualGarnodex = 0;
		finished = 0;
		renderFile = 0;
	}


	/**
	 * Create instance preloaded with states of given state
	 * @param state Object with state information
	 */
	public WorkflowState(WorkflowState state) {
		this.initialized = state.initialized;
		this.keyframes = state.keyframes;
		this.holyGrailWizard = state.holyGrailWizard;
		this.autoTransition = state.autoTransition;
		this.visualPreviews = state.visualPreviews;
		this.visualGarnodex = state.visualGarnodex;
		this.finished = state.finished;
		this.renderFile = state.renderFile;
	}


	/**
	 * Reset all lifecycle state info.
	 */
	public final void reset() {
		initialized = 0;
		keyframes = 0;
		holyGrailWizard = 0;
		autoTransition = 0;
		visualPreviews = 0;
		visualGarnodex = 0;
		finished = 0;
		renderFile = 0;
	}


	/**
	 * Update status fields with values from given object
	 *
	 * @param args Properties containing lifecycle state info
	 */
	public final void load(MultiValueProperties args) {
		// A missing key gives null, and Integer.parseInt throws NumberFormatException for null as
		// well as for bad text, so both cases read as 0.
		String chkVal = args.getProperty("Workflow.initialized");
		int value;
		try {
			value = Integer.parseInt(chkVal);
		} catch (NumberFormatException e) {
			value = 0;
		}
		this.initialized = value;

		chkVal = args.getProperty("Workflow.keyframes");
		try {
			value = Integer.parseInt(chkVal);
		} catch (NumberFormatException e) {
			value = 0;
		}
		this.keyframes = value;

		chkVal = args.getProperty("Workflow.holyGrailWizard");
		try {
			value = Integer.parseInt(chkVal);
		} catch (NumberFormatException e) {
			value = 0;
		}
		this.holyGrailWizard = value;

		chkVal = args.getProperty("Workflow.autoTransition");
		try {
			value = Integer.parseInt(chkVal);
		} catch (NumberFormatException e) {
			value = 0;
		}
		this.autoTransition = value;

		chkVal = args.getProperty("Workflow.visualPreviews");
		try {
			value = Integer.parseInt(chkVal);
		} catch (NumberFormatException e) {
			value = 0;
		}
		this.visualPreviews = value;

		chkVal = args.getProperty("Workflow.visualGarnodex");
		try {
			value = Integer.parseInt(chkVal);
		} catch (NumberFormatException e) {
			value = 0;
		}
		this.visualGarnodex = value;

		chkVal = args.getProperty("Workflow.finished");
		try {
			value = Integer.parseInt(chkVal);
		} catch (NumberFormatException e) {
			value = 0;
		}
		this.finished = value;

		// Derived from whether the render file list has values, not from a stored flag, so it
		// follows the list written by writeRenderFiles.
		this.renderFile = args.hasValues("array.Render.File")?1:0;
	}


	// BEGIN definition of accessors

	/**
	 * Check if the Initializing operation has been executed (mark it as "DONE")
	 * @return 1 if execution has been done
	 */
	public final int getInitialized() {
		return initialized;
	}

	/**
	 * Mark the Initializing operation as "DONE"
	 */
	public final void setInitialized() {
		this.initialized = 1;
	}

	/**
	 * Check if the "Create keyframes" operation has been executed (mark it as "DONE")
	 *
	 * This accessor should be used to check the execution status
	 * @return 1 if execution has been done
	 */
	public final int getKeyframes() {
		return keyframes;
	}

	/**
	 * Mark the "Create keyframes" operation as "DONE"
	 *
	 * This accessor should be used to change the execution status
	 * @param keyframes New "DONE" state
	 */
	public final void setKeyframes(int keyframes) {
		this.keyframes = keyframes;
	}

	/**
	 * Get "visited" state of the HG-wizard
	 * @return 1 if the HG-wizard was visited at least once
	 */
	public final int getHolyGrailWizard() {
		return holyGrailWizard;
	}

	/**
	 * Make the "visited" state of the HG-wizard known
	 * @param holyGrailWizard New visited status
	 */
	public final void setHolyGrailWizard(int holyGrailWizard) {
		this.holyGrailWizard = holyGrailWizard;
	}

	/**
	 * Check if the "Auto-Transition" operation has been executed (mark it as "DONE")
	 * @return 1 if execution has been done
	 */
	public final int getAutoTransition() {
		return autoTransition;
	}

	/**
	 * Mark the "Auto-Transition" operation as "DONE"
	 */
	public final void enableAutoTransition() {
		this.autoTransition = 1;
	}

	/**
	 * Check if the "Create previews" operation has been executed (mark it as "DONE")
	 * @return 1 if execution has been done
	 */
	public final int getVisualPreviews() {
		return visualPreviews;
	}

	/**
	 * Mark the "Create previews" operation as "DONE"
	 * @param visualPreviews New "DONE" state
	 */
	public final void setVisualPreviews(int visualPreviews) {
		this.visualPreviews = visualPreviews;
	}

	/**
	 * Check if the "Garnodex" operation has been executed (mark it as "DONE")
	 * @return 1 if execution has been done
	 */
	public final int getVisualGarnodex() {
		return visualGarnodex;
	}

	/**
	 * Mark the "Garnodex" operation as "DONE"
	 * @param visualGarnodex New "DONE" state
	 */
	public final void setVisualGarnodex(int visualGarnodex) {
		this.visualGarnodex = visualGarnodex;
	}

	/**
	 * Check if the sequence has been "finished"
	 * @return 1 if "finished"
	 */
	public final int getFinished() {
		return finished;
	}

	/**
	 * Mark the sequence as "finished"
	 * @param finished Set the "finished" state
	 */
	public final void setFinished(int finished) {
		this.finished = finished;
	}

	/**
	 * Check if render file references are present
	 * @return 1 if render file references are present
	 */
	public final int getRenderFile() {
		return renderFile;
	}

	/**
	 * Mark that render file references are present
	 */
	public final void setRenderFile() {
		this.renderFile = 1;
	}


	// END definition of lifecycle state accessors


	/**
	 * Read single property from run-data associated with the given sequence
	 *
	 * @param seq Valid sequence
	 * @param key Name of the property to be read
	 * @return String value from file OR null if not found or seq is not known (has no workflow associated)
	 */
	public static String readSequenceProperty(File seq, String key) {
		// Without the helper dir there is no run-data, so null is returned before any file is
		// opened.
		if ( !(new File(seq.getPath() + File.separator + ".lrt")).exists() ) {
			return null;
		}

		File f = new File(seq.getPath() + File.separator + ".lrt" + File.separator + "lrtsequence.properties");
		MultiValueProperties props = new MultiValueProperties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			props.load(fis);
		} catch (FileNotFoundException e) {
			MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
		} catch (IOException e) {
			MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
				}
			}
		}
		// When loading failed, props is still empty and the lookup yields null, the same as an
		// unknown key.
		String ret = (String)props.get(key);
		return ret;
	}


	/**
	 * Persist single property to run-data associated with the given sequence
	 *
	 * If the target directory does not yet exist, it will be created
	 * @param seq Valid sequence (UI)
	 * @param key Name of the property to be written
	 * @param value Value to be set
	 */
	public static void writeSequenceProperty(File seq, String key, String value) {
		// A failed mkdir is only logged; the save below then fails to open the file and that is
		// logged too.
		File dir = new File(seq.getPath() + File.separator + ".lrt");
		if ( !dir.exists() ) {
			if ( !dir.mkdir() ) {
				MainWindow.logger.error("SetWorkflowStatus: Could not create helper dir: " + dir.getPath());
			}
		}

		File f = new File(seq.getPath() + File.separator + ".lrt" + File.separator + "lrtsequence.properties");
		MultiValueProperties props = new MultiValueProperties();
		FileInputStream fis;
		// A null key skips loading, so the file is rewritten holding only the version and build
		// entries.
		if (key != null) {
			fis = null;
			try {
				fis = new FileInputStream(f);
				props.load(fis);
			}
			catch (FileNotFoundException e) {
				MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
			}
			catch (IOException e) {
				MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
			}
			finally {
				if (fis != null) {
					try {
						fis.close();
					}
					catch (IOException ex) {
					}
				}
			}
		}

		// Version and build are stamped on every write, overwriting older values.
		props.put("lrt.version",SolvaZoMain.version);
		props.put("lrt.build",SolvaZoMain.messages.getString("Application.build"));

		if (key != null) {
			// Keys starting with "array" collect values through addValue, while plain keys are
			// replaced by put.
			if (!key.startsWith("array")) {
				props.put(key, value);
			} else {
				props.addValue(key, value);
			}
		}
		saveProperties(f, props);

		// The tree node is refreshed from the in-memory props even when saving failed.
		updateTreeNode(seq, props);
	}


	/**
	 * Persist run-data associated with the given sequence
	 * @param f Valid target
	 * @param props Data object to be stored
	 */
	private static void saveProperties(File f, MultiValueProperties props) {
		// Overwrites the whole file; callers must load the existing entries first or they are
		// lost.
		FileOutputStream fos = null;
		try {
			try {
				fos = new FileOutputStream(f);
				try {
					props.store(fos, "/* SolvaZo " + SolvaZoMain.version + " sequence properties-file */");
				} catch (IOException e) {
					MainWindow.logger.debug("Could not save sequence properties: " + f.getPath());
				}
			} catch (FileNotFoundException e) {
				MainWindow.logger.debug("Could not find sequence properties: " + f.getPath());
			}
		} finally {
			// Close errors are ignored because the store has already succeeded or been logged.
			if (fos != null) try {
				fos.close();
			} catch (IOException ex) {
			}
		}
	}


	/**
	 * Update the TreeNode for a sequence with the given properties
	 * @param seq Valid sequence
	 * @param props Properties to update the info for
	 */
	public static void updateTreeNode(final File seq, final MultiValueProperties props) {
      // Expects the directory chooser UI to be a WindowsDirectoryChooserUI; any other UI throws
      // ClassCastException.
      LazyMutableTreeNode tempNode = ((WindowsDirectoryChooserUI)SolvaZoMain.mainWindow.getDirChooser().getUI()).findNodeForFile(seq);
      // Nodes that are not FileTreeNode are left unchanged.
      if ((tempNode instanceof FileTreeNode)) {
        WorkflowState ws = new WorkflowState();
        ws.load(props);

		  FileTreeNode tmp = (FileTreeNode)tempNode;
        tmp.setWorkflowState(ws);
      }
	}


	/**
	 * Convenience method to store render file references in the sequence properties
	 * @param seq Valid sequence
	 * @param rs Array of render file references; null or empty only removes the existing ones
	 */
	public static void writeRenderFiles(File seq, String[] rs) {
		// Unlike writeSequenceProperty, this never creates the helper dir, so nothing is stored
		// for a sequence without one.
		if ( !(new File(seq.getPath() + File.separator + ".lrt")).exists() ) {
			return;
		}

		File f = new File(seq.getPath() + File.separator + ".lrt" + File.separator + "lrtsequence.properties");
		MultiValueProperties props = new MultiValueProperties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			props.load(fis);
		} catch (FileNotFoundException e) {
			MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
		} catch (IOException e) {
			MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
				}
			}
		}
		// Old entries are always removed first, so the new array replaces the list rather than
		// extending it.
		props.removeValues("array.Render.File");
		if ((rs != null) && (rs.length > 0)) {
			props.putValues("array.Render.File", rs);
		}
		saveProperties(f, props);

		updateTreeNode(seq, props);
	}


	/**
	 * Convenience method to get the render file references from the sequence properties
	 *
	 * @param seq Valid sequence
	 * @return The array of render file references or null if the sequence has no helper dir or the list is not found
	 */
	public static String[] readRenderFiles(File seq) {
		if ( !(new File(seq.getPath() + File.separator + ".lrt")).exists() ) {
			return null;
		}

		File f = new File(seq.getPath() + File.separator + ".lrt" + File.separator + "lrtsequence.properties");
		MultiValueProperties props = new MultiValueProperties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			props.load(fis);
		} catch (FileNotFoundException e) {
			MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
		} catch (IOException e) {
			MainWindow.logger.debug("Could not load sequence properties: " + f.getPath());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ex) {
				}
			}
		}

		return props.getValues("array.Render.File");
	}
}
