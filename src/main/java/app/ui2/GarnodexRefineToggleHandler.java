/*
 * Handles KeyframePanel's garnodex visual toggle. Selecting it turns on the main window preview
 * and shows the DEFLICKERREFINE item. If the photo list has fewer than ten entries, an error
 * dialog appears instead of the item. Deselecting the toggle hides the item.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.io.HtmlDialogs;
import solvazo.MainWindow;
import solvazo.Messages;

final class GarnodexRefineToggleHandler implements ItemListener {
	private MainWindow context;
	private KeyframePanel panel;

	GarnodexRefineToggleHandler(KeyframePanel parent, MainWindow context) {
		this.panel = parent;
		this.context = context;
	}

	@Override
	public final void itemStateChanged(ItemEvent theEvent) {
		// The cast expects a SequenceToggleButton as the event item.
		if (((SequenceToggleButton)theEvent.getItem()).isSelected()) {
			// Preview is enabled before the length check, so it stays on even when a short
			// sequence is rejected.
			if (!this.context.isPreviewEnabled()) {
				this.context.setPreviewEnabled(true);
			}

			// Minimum sequence length for deflickering is 10 images
			if (context.photoList.size() < 10) {
				HtmlDialogs.showHtmlTitledMessage(context,Messages.getString("SEQUENCE.TOO.SHORT.FOR.GARNODEX"), Messages.getString("ERROR"), 1);
				// After this return the toggle remains selected while DEFLICKERREFINE stays
				// hidden.
				return;
			}
			
			panel.showItem("DEFLICKERREFINE");
		} else {
			panel.hideItem("DEFLICKERREFINE");
		}
	}
}
