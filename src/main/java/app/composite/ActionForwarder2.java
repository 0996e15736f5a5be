package app.composite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the freeze-start minus button to the dialog's decreaseCropStart.
 */
final class ActionForwarder2 implements ActionListener {
	
	private CompositeDialog owner;
	
	ActionForwarder2(CompositeDialog owner){
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		CompositeDialog.decreaseCropStart(owner, e);
	}
}
