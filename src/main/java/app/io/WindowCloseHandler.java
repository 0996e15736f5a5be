/*
 * Sets the directory chooser's result to -1 when its window is being closed from the frame.
 */
package app.io;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {

	private DirectoryChooserDialog owner;
	
	WindowCloseHandler(DirectoryChooserDialog owner){
		this.owner = owner;
	}
	
	@Override
	public final void windowClosing(WindowEvent e) {
		owner.dialogResult = -1;
	}
}
