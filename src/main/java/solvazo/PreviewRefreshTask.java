package solvazo;

import solvazo.photo.PhotoSettings;

final class PreviewRefreshTask implements Runnable {

	private PhotoSettings photo;

	PreviewRefreshTask(PhotoSettings photo) {
		this.photo = photo;
	}

	@Override
	public final void run() {
		// Passes the main preview image of this photo to the import dialog's preview.
		MainWindow.importDialog.setPreview(photo.getMainPreviewImage());
	}
}
