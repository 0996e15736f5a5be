/*
 * Routes mouse clicks to a static FilterPanel handler. Only mouseClicked is overridden, so other
 * mouse events keep MouseAdapter's empty defaults.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks on to FilterPanel.luminanceSmoothLabelMouseClicked.
 */
final class MouseClickRelay extends MouseAdapter {
	private FilterPanel owner;

	MouseClickRelay(FilterPanel panel) {
		owner = panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent evt) {
		// Each click is passed on together with the panel stored at construction.
		FilterPanel.luminanceSmoothLabelMouseClicked(owner, evt);
	}
}
