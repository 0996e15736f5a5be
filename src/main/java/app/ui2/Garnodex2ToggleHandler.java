/*
 * Shows a VideoPanel's GARNODEX2 item when a SequenceToggleButton is selected and hides it when
 * the button is deselected. Sequences with fewer than ten photos get an error dialog instead.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.io.HtmlDialogs;
import solvazo.MainWindow;
import solvazo.Messages;

final class Garnodex2ToggleHandler implements ItemListener {
	private MainWindow context;
	private VideoPanel controller;

	Garnodex2ToggleHandler(VideoPanel parent, MainWindow context) {
		this.controller = parent;
		this.context = context;
	}

	@Override
	public final void itemStateChanged(ItemEvent theEvent) {
		// The cast expects the event item to be a SequenceToggleButton; any other source would
		// throw ClassCastException.
		if (((SequenceToggleButton)theEvent.getItem()).isSelected()) {
			// Minimum sequence length for deflickering is 10 images
			if (context.photoList.size() < 10) {
				HtmlDialogs.showHtmlTitledMessage(context,Messages.getString("SEQUENCE.TOO.SHORT.FOR.GARNODEX"), Messages.getString("ERROR"), 1);
				// This return leaves the toggle selected and GARNODEX2 hidden.
				return;
			}
			
			controller.showItem("GARNODEX2");
		} else {
			controller.hideItem("GARNODEX2");
		}
	}
}
