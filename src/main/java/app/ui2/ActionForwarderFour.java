/*
 * Routes check box action events to a static FilterPanel method, pairing each event with the panel
 * given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to FilterPanel.luminanceGarnodexCheckBoxActionPerformed.
 */
final class ActionForwarderFour implements ActionListener {
	private FilterPanel owner;

	ActionForwarderFour(FilterPanel panel) {
		owner = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt
	 * .event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The static target needs the owner as an argument, which is why the forwarder keeps a
		// reference to it.
		FilterPanel.luminanceGarnodexCheckBoxActionPerformed(owner, e);
	}
}
