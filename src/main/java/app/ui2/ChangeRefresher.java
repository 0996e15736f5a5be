/*
 * Re-applies the owning FilterPanel's filter whenever any component it is registered on fires a
 * ChangeEvent.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRefresher implements ChangeListener {
	private FilterPanel owner;

	ChangeRefresher(FilterPanel panel) {
		owner = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent
	 * )
	 */
	@Override
	public final void stateChanged(ChangeEvent e) {
		// The event itself is ignored; every notification leads to a full applyFilter call.
		owner.applyFilter();
	}
}
