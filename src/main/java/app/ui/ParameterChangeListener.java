/*
 * Change listener that has its ShiftDateDialog recompute its date each time the watched
 * component's state changes.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ParameterChangeListener implements ChangeListener {
	private ShiftDateDialog owner = null;
	
	ParameterChangeListener(ShiftDateDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public final void stateChanged(ChangeEvent arg0) {
		owner.updateDate();
	}
}
