package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.io.HtmlDialogs;
import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Listener to delegate interaction with the garnodex toggle
 *
 */
final class GarnodexItemListener implements ItemListener {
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
	GarnodexItemListener(KeyframeFilterPanel o, MainWindow log) {
		this.controls = o;
		this.logger = log;
	}

	/**
	 * Pass action event to container objects
	 *
	 * @param ie The action event to be processed
	 */
	public final void itemStateChanged(ItemEvent ie) {
		// Assumes every source registered on this listener is a SequenceToggleButton, otherwise
		// the cast throws.
		SequenceToggleButton clicked = (SequenceToggleButton) ie.getItem();
		if (clicked.isSelected()) {
			// Garnodex refinement needs previews, so they are switched on before the length
			// check.
			if (!logger.isPreviewEnabled()) {
				logger.setPreviewEnabled(true);
			}
			// Sequences of fewer than 10 photos are rejected; the toggle stays selected after the
			// dialog.
			if (logger.photoList.size() < 10) {
				HtmlDialogs.showHtmlTitledMessage(logger, Messages.getString("SEQUENCE.TOO.SHORT.FOR.GARNODEX"), Messages.getString("ERROR"), 1);

				return;
			}

			// Other modes are cleared before the sibling toggles are deselected, and the garnodex
			// mode is activated last.
			controls.hideAll();

			controls.filterToggle.setSelected(false);
			controls.autoKeyframes.setSelected(false);
			controls.showItem("DEFLICKERREFINE");
		} else {
			controls.hideItem("DEFLICKERREFINE");
		}
	}
}
