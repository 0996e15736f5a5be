package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning dialog's startComposite.
 */
final class ActionForwarder implements ActionListener {
	
	private CompositeDialog owner;
	
	ActionForwarder(CompositeDialog owner){
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.startComposite(e);
	}

}
