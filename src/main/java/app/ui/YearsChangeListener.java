package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ChangeListener that updates the date.
 * 
 */
final class YearsChangeListener implements ChangeListener {
	private ShiftDateDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	YearsChangeListener(ShiftDateDialog dial) {
		// Keeps the dialog whose date is recomputed on each change of the years value.
		owner = dial;
	}

	@Override
	public void stateChanged(final ChangeEvent ce) {
		// Every change to the years spinner refreshes the shown date.
		owner.updateDate();
	}
}
