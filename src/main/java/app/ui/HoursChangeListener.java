package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ChangeListener that updates the date.
 * 
 */
final class HoursChangeListener implements ChangeListener {
	private ShiftDateDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	HoursChangeListener(ShiftDateDialog dial) {
		// Keeps the dialog whose date is recomputed on each change of the hours value.
		owner = dial;
	}

	@Override
	public void stateChanged(final ChangeEvent ce) {
		// Hour changes recompute the shown date immediately.
		owner.updateDate();
	}
}
