package solvazo;

import app.ui2.WorkflowState;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * Click handler for the workflow "finished" toggle button. When the render
 * path is selected, toggles a flag value of the photo sequence. Otherwise
 * toggles the {@code Workflow.finished} property of the selected directory.
 */
final class WorkflowFinishedToggle implements ActionListener {

	private MainWindow mainWindow;

	WorkflowFinishedToggle(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The directory is the folder the tree's popup menu was opened on.
		File dir = ((WindowsDirectoryChooserUI)mainWindow.dirChooser.getUI()).getPopupFile();
		// A plain string compare of paths: an equivalent path in another form (trailing separator,
		// different case) takes the property branch instead.
		if (dir.getPath().equals(mainWindow.getFolderPath())) {
			int jpeg = mainWindow.photoList.getTagLookup().getFinished();
			// Any getFinished() result other than 1 sets the flag to 1; only exactly 1 clears it to 0.
			mainWindow.photoList.getTagLookup().setFinished(jpeg == 1 ? 0 : 1);
			return;
		}
		String raw = WorkflowState.readSequenceProperty(dir, "Workflow.finished");
		// A missing or unparsable property counts as 0, so the first click always writes 1.
		int current = 0;
		if (raw != null) {
			try {
				current = Integer.parseInt(raw);
			} catch (NumberFormatException ignore) {
			}
		}
		int next = current == 1 ? 0 : 1;
		WorkflowState.writeSequenceProperty(((WindowsDirectoryChooserUI)mainWindow.dirChooser.getUI()).getPopupFile(),
				"Workflow.finished", String.valueOf(next));
	}
}
