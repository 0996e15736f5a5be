package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to the owning FilterPanel via access$3000.
 */
final class OwnerChangeForwarder implements ChangeListener {
	private FilterPanel owner;

	OwnerChangeForwarder(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void stateChanged(ChangeEvent arg0) {
		FilterPanel.access$3000(this.owner, arg0);
	}
}
