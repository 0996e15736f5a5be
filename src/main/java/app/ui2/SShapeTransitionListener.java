package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to set the S-shape slider values of the panel upon user click
 *
 */
final class SShapeTransitionListener implements ActionListener {
	/**
	 * Receives the S-shape values on each action.
	 */
	private TransitionOptionsPanel panel;

	/**
	 * Create instance to respond to the desired action
	 *
	 * @param o The container setting affected by the action
	 */
	SShapeTransitionListener(TransitionOptionsPanel o) {
		// The panel is kept for every later action. With 0 and 0 as the second and third values,
		// S-shape differs from In (0, 60) and Out (60, 0).
		this.panel = o;
	}

	/**
	 * Called to handle an action event
	 *
	 * @param ae The action event to be processed
	 */
	public final void actionPerformed(ActionEvent ae) {
		// Sets the sliders to 50, 0 and 0, passing false as the last flag.
		this.panel.setSliderValues(50, 0, 0, false);
	}
}
