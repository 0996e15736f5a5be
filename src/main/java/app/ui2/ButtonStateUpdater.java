package app.ui2;

import solvazo.SolvaZoMain;

/**
 * Refreshes GarnodexPanel3 controls: apply needs no selection, while reset and refine need one;
 * all need loaded photos.
 */
final class ButtonStateUpdater implements Runnable {
	private GarnodexPanel3 owner;

	ButtonStateUpdater(GarnodexPanel3 garnodexPanel3) {
		this.owner = garnodexPanel3;
	}

	@Override
	public final void run() {
		boolean hasSels = SolvaZoMain.mainWindow.photoList.hasSelection();
		boolean isImagesLoaded = SolvaZoMain.mainWindow.photoList.hasPhotos();
		this.owner.applyButton.setEnabled(!hasSels && isImagesLoaded);
		this.owner.resetButton.setEnabled(hasSels && isImagesLoaded);
		this.owner.refineButton.setEnabled(hasSels && isImagesLoaded);
		this.owner.multiPassCheckBox.setEnabled(isImagesLoaded);
		this.owner.smoothSlider.setEnabled(isImagesLoaded);
		this.owner.host.actions.displayFontAction.setEnabled(hasSels);
	}
}
