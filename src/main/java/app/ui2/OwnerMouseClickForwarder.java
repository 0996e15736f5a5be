package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning FilterPanel via startTimeLabelMouseClicked.
 */
final class OwnerMouseClickForwarder extends MouseAdapter {
	private FilterPanel owner;

	OwnerMouseClickForwarder(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void mouseClicked(MouseEvent arg0) {
		FilterPanel.startTimeLabelMouseClicked(this.owner, arg0);
	}
}
