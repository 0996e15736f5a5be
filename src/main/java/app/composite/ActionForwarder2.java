package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to the dialog's static action handler rather than startComposite.
 */
final class ActionForwarder2 implements ActionListener {
	
	private CompositeDialog owner;
	
	ActionForwarder2(CompositeDialog owner){
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		CompositeDialog.onActionEvent(owner, e);
	}
}
