package solvazo;

import java.io.File;

import app.io.NamedWorker;

/**
	 * Loads a directory without blocking the user interface.
	 */
	final class FileOpenWorker extends NamedWorker {
		private File file;

		private FileSelectionListener owner;

		/**
		 * Creates a new background worker for this task.
		 * 
		 * @param fsl
		 *            The {@link FileSelectionListener} that gets notified.
		 * @param string
		 *            The name of this task.
		 * @param f
		 *            The {@link File} to load.
		 */
		FileOpenWorker(final FileSelectionListener fsl, final String string, final File f) {
			super(string, false);
			this.owner = fsl;
			this.file = f;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected final void done() {
			// Runs after prepareSave finishes, so the new directory is loaded only once the old
			// state is saved.
			owner.owner.loadDirectory(file);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected final Object doInBackground() {
			// Verbose logging is switched off before saving pending changes, and loading only
			// starts in done() on the EDT.
			MainWindow.unsavedChanges = false;
			owner.owner.prepareSave(false);
			return "done";
		}
	}
