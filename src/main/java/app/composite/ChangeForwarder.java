package app.composite;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Routes stripes slider change events to the dialog's stripesChanged handler.
 */
final class ChangeForwarder implements ChangeListener {
	
	private CompositeDialog owner;
	
	ChangeForwarder(CompositeDialog owner){
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		CompositeDialog.stripesChanged(owner, e);
	}

}
