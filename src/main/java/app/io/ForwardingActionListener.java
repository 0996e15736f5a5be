package app.io;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event on to the owning dialog's Cancel handler, whatever the event is.
 */
final class ForwardingActionListener implements ActionListener {
	private DirectoryChooserDialog owner;
	
	ForwardingActionListener(DirectoryChooserDialog window) {
		this.owner = window;
	}
	
	public final void actionPerformed(ActionEvent a) {
		owner.onCancel();
	}
}
