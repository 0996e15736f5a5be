package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener to react to the user changing a
 * value by means of slider component
 *
 */
final class SliderChangeListener3 implements ChangeListener {
	/**
	 * Panel that receives the slider changes.
	 */
	private ActionPanel panel;

	/**
	 * Create an instance
	 *
	 * @param o Target panel to setup interactions with containing controls
	 */
	SliderChangeListener3(ActionPanel o) {
		this.panel = o;
	}

	/**
	 * Called when a watched property changes its value
	 *
	 * @param ce The event indicating the change
	 */
	public final void stateChanged(ChangeEvent ce) {
		// Called for every slider movement, including while dragging.
		panel.onSliderChange(ce);
	}
}
