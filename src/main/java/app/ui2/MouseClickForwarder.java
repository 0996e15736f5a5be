/*
 * Adapts mouse clicks to a static FilterPanel handler. Only mouseClicked is overridden, so every
 * other mouse event falls to MouseAdapter's empty defaults.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks on to FilterPanel.hueHighlightsLabelMouseClicked.
 */
final class MouseClickForwarder extends MouseAdapter {
	private FilterPanel owner;

	MouseClickForwarder(FilterPanel panel) {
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
		// The owner is passed explicitly because the static handler has no panel of its own.
		FilterPanel.hueHighlightsLabelMouseClicked(owner, evt);
	}
}
