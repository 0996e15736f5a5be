package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes button actions to the owning FilterPanel through its access$7900 hook.
 */
final class OwnerActionForwarder implements ActionListener {
	private FilterPanel owner;

	OwnerActionForwarder(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		FilterPanel.access$7900(this.owner);
	}
}
