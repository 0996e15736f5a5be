/*
 * Reacts to KeyframePanel's auto-keyframes toggle. Selecting it switches off the holy grail toggle
 * and the main window preview, leaves only the equidistant keyframe item visible, and queues
 * keyframe creation. Deselecting it hides that item.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.SolvaZoMain;
import solvazo.MainWindow;

final class EquidistantToggleHandler implements ItemListener {
	private MainWindow context;
	private KeyframePanel panel;

	EquidistantToggleHandler(KeyframePanel parent, MainWindow context) {
		this.panel = parent;
		this.context = context;
	}

	@Override
	public final void itemStateChanged(ItemEvent theEvent) {
		// Reads the panel's toggle directly instead of the event item, so the handler is tied to
		// autoKeyframesToggle.
		if (panel.autoKeyframesToggle.isSelected()) {
			panel.holyGrailToggle.setSelected(false);
			this.context.setPreviewEnabled(false);
			// hideAll runs before showItem so that EQUIDISTANT.KF ends up as the only visible
			// item.
			panel.hideAll();
			panel.showItem("EQUIDISTANT.KF");

			SolvaZoMain.mainWindow.queueKeyframesTask();

		} else {
			panel.hideItem("EQUIDISTANT.KF");
		}
	}
}
