package app.ui2;

import solvazo.SolvaZoMain;

/**
 * Refreshes GarnodexPanel3 controls: apply needs a sequence without garnodex corrections, while
 * reset and refine need one with corrections; all need loaded photos.
 */
final class ButtonStateUpdater implements Runnable {
	private GarnodexPanel3 owner;

	ButtonStateUpdater(GarnodexPanel3 garnodexPanel3) {
		this.owner = garnodexPanel3;
	}

	@Override
	public final void run() {
		boolean hasSels = SolvaZoMain.mainWindow.photoList.anyNonZeroValue1();
		boolean isImagesLoaded = SolvaZoMain.mainWindow.photoList.size() > 0;
		this.owner.applyButton.setEnabled(!hasSels && isImagesLoaded);
		this.owner.resetButton.setEnabled(hasSels && isImagesLoaded);
		this.owner.refineButton.setEnabled(hasSels && isImagesLoaded);
		this.owner.multiPassCheckBox.setEnabled(isImagesLoaded);
		this.owner.smoothSlider.setEnabled(isImagesLoaded);
		this.owner.host.actions.refineAction.setEnabled(hasSels);
	}
}
