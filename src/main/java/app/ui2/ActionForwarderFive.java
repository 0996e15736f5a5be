/*
 * Adapts ActionListener callbacks to a static FilterPanel handler, handing over the stored panel
 * together with each event.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to FilterPanel.hueShadowsDecreaseButtonActionPerformed.
 */
final class ActionForwarderFive implements ActionListener {
	private FilterPanel owner;

	ActionForwarderFive(FilterPanel panel) {
		// The panel is fixed at construction; every later event goes to this same panel.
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
		FilterPanel.hueShadowsDecreaseButtonActionPerformed(owner, e);
	}
}
