/*
 * Bridges a ChangeListener slot to FilterPanel's static contrast-shadows handler, making one call
 * per ChangeEvent with the stored panel passed first.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to the owning FilterPanel via contrastShadowsSliderStateChanged.
 */
final class OwnerChangeForwarder2 implements ChangeListener {
	private FilterPanel owner;

	OwnerChangeForwarder2(FilterPanel filterPanel) {
		this.owner = filterPanel;
	}

	@Override
	public final void stateChanged(ChangeEvent arg0) {
		FilterPanel.contrastShadowsSliderStateChanged(this.owner, arg0);
	}
}
