/*
 * Moves the selected photos' files and their sidecars from the working directory to a target
 * directory on a background thread, then drops each moved photo from the shared photo list and
 * table. Progress goes through MainWindow.updateMainProgress under the "MOVE" key. Once the loop
 * ends, done() refreshes the time deltas, the controls, the slider range and the directory tree.
 */
package solvazo;

import java.io.File;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;
import app.io.HtmlDialogs;

import com.drew.imaging.iw8hKvpp;

final class MoveFilesTask extends NamedWorker
{
	private MainWindow frame;
	private int[] sourceIndices;
	private File targetDir;

	MoveFilesTask(MainWindow frame, String localizedType, int[] sourceIndices, File targetDir) {
		super(localizedType, false);
		this.frame = frame;
		this.sourceIndices = sourceIndices;
		this.targetDir = targetDir;
	}

	@Override
	protected final Object doInBackground()
	{
		int failures = 0;
		// Going from the last index down means that, with ascending indices, removing a row never
		// shifts a row still to be moved. Progress counts up: with 3 indices, j = 2, 1, 0 reports
		// steps 0, 1, 2 of 3.
		for (int j = this.sourceIndices.length - 1; j >= 0; j--)
		{
			MainWindow.updateMainProgress("MOVE", Messages.getString("MOVING.FILES"), this.sourceIndices.length - 1 - j,
					this.sourceIndices.length);
			String sidecarName = this.frame.photoList.getPhoto(this.sourceIndices[j]).getSidecarFileName();

			String fileName = this.frame.photoList.getPhoto(this.sourceIndices[j]).getFileName();

			File source = new File(this.frame.app.getWorkingDir() + File.separator + fileName);

			File target = new File(this.targetDir.getPath() + File.separator + fileName);
			// Only a true result from iw8hKvpp counts as a move; false counts a failure and leaves
			// the photo in the list.
			if (iw8hKvpp.iw8hKvpp(source, target))
			{
				MainWindow.logger.debug("Moved " + source.getPath() + " to " + target.getPath());
				File sidecarSource;
				File sidecarTarget;
				// A sidecar whose name equals the file name, ignoring case, is the same file and
				// has already moved. A sidecar that does not exist is skipped.
				if (!sidecarName.equalsIgnoreCase(fileName)) {
					sidecarSource = new File(this.frame.app.getWorkingDir() + File.separator + sidecarName);
					sidecarTarget = new File(this.targetDir.getPath() + File.separator + sidecarName);
					if (sidecarSource.exists()) {
						// A failed sidecar move counts as a failure and skips the preview moves
						// and the row removal for this photo.
						if (!iw8hKvpp.iw8hKvpp(sidecarSource, sidecarTarget)) {
							failures++;
							MainWindow.logger.error("Error moving " + source.getPath() + " to " + target.getPath());
							continue;
						}
						MainWindow.logger.debug("Moved " + source.getPath() + " to " + target.getPath());
					}
				}

				MainWindow.movePreview(source, target);
				MainWindow.moveSidecarJpg(source, target);
				// The photo is removed from the list and its row announced as deleted, with the
				// same index, on the event thread, where the table reads the list.
				final int row = this.sourceIndices[j];
				SwingUtilities.invokeLater(() -> {
					this.frame.photoList.remove(row);
					this.frame.getTableModel().fireTableRowsDeleted(row, row);
				});

				continue;
			}
			failures++;
			MainWindow.logger.error("Error moving " + source.getPath() + " to " + target.getPath());
		}

		if (failures > 0) {
			HtmlDialogs.showHtmlTitledMessage(this.frame, Messages.getString("NOT.ALL.IMAGES.COULD.BE.MOVED"),
					Messages.getString("ERROR"), 0);
		}
		
		MainWindow.updateMainProgress("MOVE", "", 0, 0);
		return "done";
	}

	@Override
	protected final void done() {
		this.frame.computeTimeDeltas();
		this.frame.updateControlsState();
		// With the list empty, this sets the maximum to -1.
		this.frame.slider.setMaximum(this.frame.photoList.size() - 1);
		MainWindow.updateMainProgress("MOVE", "", 0, 0);
		this.frame.refreshSelection();
		SwingUtilities.invokeLater(new DirTreeRebuildTask(this.frame, null));
	}
}
