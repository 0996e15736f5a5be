package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.MainWindow;

/**
 * Listener to delegate interaction with filter toggles
 *
 */
final class FilterItemListener implements ItemListener {
	/**
	 * Despite its name, this field holds the main window.
	 */
	private MainWindow logger;
	private KeyframeFilterPanel controls;

	/**
	 * Create instance that responds to the desired action
	 *
	 * @param o The target container containing controls
	 * @param log The main window
	 */
	FilterItemListener(KeyframeFilterPanel o, MainWindow log) {
		this.controls = o;
		this.logger = log;
	}

	/**
	 * Pass action event to container objects
	 *
	 * @param ie The action event to be processed
	 */
	public final void itemStateChanged(ItemEvent ie) {
		// Reads the filter toggle itself instead of the event, so the current state decides.
		if (controls.filterToggle.isSelected()) {
			this.controls.hideAll();
			// Filter mode runs with previews switched off, the reverse of garnodex mode.
			logger.setPreviewEnabled(false);

			controls.garnodexVisual.setSelected(false);
			controls.autoKeyframes.setSelected(false);
			this.controls.showItem("FILTER");
		} else {
			this.controls.hideItem("FILTER");
		}
	}
}
