/*
 * Adapts ActionListener callbacks to a static FilterPanel handler, supplying the stored panel so
 * the handler knows which panel to act on.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events on to FilterPanel.contrastHighlightsIncreaseButtonActionPerformed.
 */
final class ActionForwarderThree implements ActionListener {
	private FilterPanel owner;

	ActionForwarderThree(FilterPanel panel) {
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
		// Nothing is filtered here; every action event is passed on unchanged.
		FilterPanel.contrastHighlightsIncreaseButtonActionPerformed(owner, e);
	}
}
