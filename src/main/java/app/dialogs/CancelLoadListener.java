/*
 * Cancels every job in MainWindow's shared import queue whenever the listened action fires.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.MainWindow;

final class CancelLoadListener implements ActionListener {  
	
	@Override
    public final void actionPerformed(ActionEvent arg0) {
		MainWindow.importQueue.cancelAll();
	}	
}
