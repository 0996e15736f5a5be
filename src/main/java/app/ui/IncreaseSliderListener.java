/*
 * Action listener that passes each event, along with the event itself, to SettingsPanel's static
 * increaseSlider for the panel given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncreaseSliderListener implements ActionListener {
	private SettingsPanel owner = null;
	
	IncreaseSliderListener(SettingsPanel settingsPanel) {
		owner = settingsPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		SettingsPanel.increaseSlider(owner, event);
	}
}
