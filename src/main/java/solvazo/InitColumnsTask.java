package solvazo;

import com.adobe.xmp.XMPException;

import javax.swing.SwingUtilities;

import app.io.NamedWorker;
import solvazo.photo.PhotoSettings;

/**
	 * Scans and reinitializes selected columns.
	 */
	final class InitColumnsTask extends NamedWorker {
		
		private int columnIndex;

		private boolean skipLocked;

		final MainWindow window;

		/**
		 * Creates a new task.
		 * 
		 * @param mainWindow
		 *            The main window.
		 * @param string
		 *            The task name.
		 * @param index
		 *            The table column to reset; the crop columns are reset together.
		 * @param skipRated
		 *            A value indicating whether rated photos should be ignored.
		 */
		InitColumnsTask(final MainWindow mainWindow, final String string, final int index, final boolean skipRated) {
			super(string, false);
			this.columnIndex = index;
			this.skipLocked = skipRated;
			this.window = mainWindow;
		}
		
		private String initColumns() {

			// The crop columns are reset as one group.
			final int col = columnIndex - PhotoTableModel.fixedColumnCount;
			int s = col;
			int f = col;
			// Editing any of the six crop columns from cropTopIndex resets all six together, e.g.
			// index cropTopIndex+2 resets cropTopIndex..cropTopIndex+5.
			if (col >= PhotoSettings.cropTopIndex && col <= PhotoSettings.cropTopIndex + 5) {
				s = PhotoSettings.cropTopIndex;
				f = PhotoSettings.cropTopIndex + 5;
			}

			try {
				for (int column = s; column <= f; column++) {
					for (int j = 0; j < window.photoList.size(); j++) {
						MainWindow.updateMainProgress("RESETCOL",
								Messages.getString("RESETTING.COLUMN"),
								j,window.photoList.size() - 1);
						// Rated photos are left as they are when skipLocked is set, but still
						// count toward progress.
						if (skipLocked && window.photoList.getPhoto(j).hasRating()) {
							continue;
						}
						window.photoList.getPhoto(j).loadValueFromXmp(column);
					}
					// Each column is refreshed on the EDT as soon as it is reloaded, not after the
					// whole range.
					SwingUtilities.invokeLater(new ColumnRefreshTask(this, column));
				}
			} catch (final XMPException e) {
				MainWindow.logger.error("Could not inititialize column: " + e.getMessage());
				window.showMessageOnEdt(Messages.getString("ERROR"),
						Messages.getString("INITIALIZE.ERROR.INIT.COLUMN"), 2);
			}
			MainWindow.updateMainProgress("RESETCOL", "", 0, 0);
			window.refreshSelection();
			SwingUtilities.invokeLater(new TableColumnLayoutTask(window));
			return null;
		}
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.SwingWorker#doInBackground()
		 */
		@Override
		public final Object doInBackground() {
			return initColumns();
		}
	}
