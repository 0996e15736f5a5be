/*
 * Runnable that resets the main window's view. It clears the crop, moves the slider to zero,
 * selects the first row, hides the info panel and reinitializes MainWindow.
 */
package solvazo;

final class ResetViewTask implements Runnable {
	private DirectoryLoadWorker panel;

	ResetViewTask(DirectoryLoadWorker lsb) {
		this.panel = lsb;
	}

	public final void run() {
		panel.window.detailView.resetCrop();
		panel.window.slider.setValue(0);
		panel.window.photoTable.getSelectionModel().setSelectionInterval(0, 0);
		panel.window.refreshHeaders();
		panel.window.zoomToSelectionToggle.setSelected(false);
		panel.window.infoPanel.setVisible(false);
		panel.window.infoPanel.repaint();
		MainWindow.init();
	}
}
