package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the end minus button (left of the end slider) to the dialog's decreaseEnd.
 */
final class ActionForwarder implements ActionListener {
	
	private CompositeDialog owner;
	
	ActionForwarder(CompositeDialog owner){
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		CompositeDialog.decreaseEnd(owner, e);
	}

}
