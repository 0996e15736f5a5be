/*
 * Bridges ActionListener callbacks to a static FilterPanel handler, so that handler receives both
 * the panel this forwarder was built with and the event.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to FilterPanel.luminanceGarnodexDecreaseButtonActionPerformed.
 */
final class ActionForwarder implements ActionListener {
	private FilterPanel owner;

	ActionForwarder(FilterPanel panel) {
		owner = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The owner is passed in explicitly because the target method is static and has no panel
		// of its own.
		FilterPanel.luminanceGarnodexDecreaseButtonActionPerformed(owner, e);
	}
}
