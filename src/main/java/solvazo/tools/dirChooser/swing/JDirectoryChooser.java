package solvazo.tools.dirChooser.swing;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * A file chooser for folders, shown as a tree by WindowsDirectoryChooserUI. The main window's
 * chooser (the no-argument one) shows each folder's image count and workflow status; the
 * choosers of the dialogs show the folder names only.
 */
@SuppressWarnings("serial")
public class JDirectoryChooser extends JFileChooser {

	private boolean statusEnabled;

	public JDirectoryChooser() {
		super();
		statusEnabled = true;
	}

	/**
	 * statusEnabled stays false here, so a chooser built this way shows no image counts or status.
	 */
	public JDirectoryChooser(File currentDirectory) {
		super(currentDirectory);
	}

	public JDirectoryChooser(String currentDirectoryPath) {
		super(currentDirectoryPath);
	}

	/**
	 * JFileChooser's constructor already calls this, so the UI is built before the no-argument
	 * constructor sets statusEnabled.
	 */
	public void updateUI() {
		setUI(new WindowsDirectoryChooserUI(this));
	}

	public final boolean isStatusEnabled() {
		return statusEnabled;
	}

	/**
	 * The panel the UI lays out above the tree, holding the reload button.
	 */
	public final JPanel getChooserPanel() {
		// Expects a BorderLayout. If no component is in NORTH, this returns null.
		return (JPanel) ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.NORTH);
	}
}
