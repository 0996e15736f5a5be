package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes changes of the luminance infinity check box on to its (empty) change handler
 *
 */
final class RefreshChangeListener implements ChangeListener {
	/**
	 * Create instance to respond to the desired action
	 */
	RefreshChangeListener() {
	}

	/**
	 * Called when a watched property changes its value
	 *
	 * @param ce The event indicating the change
	 */
	public final void stateChanged(ChangeEvent ce) {
		FilterPanel.luminanceInfinityCheckBoxStateChanged();
	}
}
