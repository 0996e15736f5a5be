package solvazo;

import app.io.NamedWorker;

/**
	 * Loads EXIF data in the background.
	 */
	final class ExifLoadWorker extends NamedWorker {
		private ReloadXmpTask owner;

		/**
		 * Creates the worker.
		 * 
		 * @param task
		 *            The ReloadXmp instance that gets notified.
		 * @param string
		 *            The name of this task.
		 */
		ExifLoadWorker(final ReloadXmpTask task, final String string) {
			super(string, true);
			this.owner = task;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected final void done() {
			// The sort follows the filename sort button once EXIF data is in, then the progress
			// entry is cleared.
			owner.owner.setSortByFilename(owner.owner.buttonA.isSelected());
			MainWindow.updateMainProgress("LOADINGEXIF", "", 0, 0);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected final Object doInBackground() {
			// Reads the photo list at run time, so it loads whatever sequence is current then.
			owner.owner.loadExifData(owner.owner.photoList);
			return "done.";
		}
	}
