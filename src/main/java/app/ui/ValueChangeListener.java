package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ChangeListener that updates the date.
 * 
 */
final class ValueChangeListener implements ChangeListener {
	private ShiftDateDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	ValueChangeListener(ShiftDateDialog dial) {
		owner = dial;
	}

	@Override
	public void stateChanged(final ChangeEvent ce) {
		// Any spinner or model change recomputes the shown date at once.
		owner.updateDate();
	}
}
