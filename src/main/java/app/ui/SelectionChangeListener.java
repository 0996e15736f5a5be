package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * PropertyChangeListener for the directoryChooser
 * 
 */
final class SelectionChangeListener implements PropertyChangeListener {
	private MoveDialog owner;

	/**
	 * construct with given dialog.
	 * 
	 * @param dial
	 *            the dialog
	 */
	SelectionChangeListener(MoveDialog dial) {
		owner = dial;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent pce) {
		// The move button is enabled only while exactly one directory is selected; no or several
		// selections disable it.
		owner.moveButton.setEnabled(owner.directoryChooser.getSelectedFiles().length == 1);
	}
}
