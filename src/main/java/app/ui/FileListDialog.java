/*
 * Dialog that wraps a SnapshotLoadPanel built from the given files and manager, and passes file
 * lookup and deletion on to that panel.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JFrame;

import solvazo.FontScale;
import solvazo.SnapshotManager;

public final class FileListDialog extends javax.swing.JDialog {
	private SnapshotLoadPanel panel;
	
	public FileListDialog(JFrame frame, String title, File[] fileArray, SnapshotManager caller) {
		super(frame, title);
		panel = new SnapshotLoadPanel(fileArray, caller);
		// The minimum size is scaled by the font scale, 650 by 430 at a factor of 1, and pack then
		// sizes the dialog to its content.
		this.setMinimumSize(new Dimension(FontScale.getInstance().scaleInt(650), FontScale.getInstance().scaleInt(430)));
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel, BorderLayout.CENTER);
		this.pack();
	}
	
	public final File getFile() {
		return panel.getSelectedFile();
	}
	
	public final void deleteSelected() {
		panel.deleteSelected();
	}
}
