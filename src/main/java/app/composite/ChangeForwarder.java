package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Routes slider or spinner change events to the dialog's static change handler.
 */
final class ChangeForwarder implements ChangeListener {
	
	private CompositeDialog owner;
	
	ChangeForwarder(CompositeDialog owner){
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		CompositeDialog.onStateChanged(owner, e);
	}

}
