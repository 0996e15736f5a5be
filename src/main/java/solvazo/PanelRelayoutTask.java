/*
 * Empties the left panel, puts the directory chooser back in its center and lays it out.
 */
package solvazo;

import java.awt.BorderLayout;


final class PanelRelayoutTask implements Runnable {

	private MainWindow window;
	
	PanelRelayoutTask(MainWindow owner) {
		this.window = owner;
	}	
	
	public final void run() {
		window.leftPanel.removeAll();
		window.leftPanel.add(window.dirChooser, BorderLayout.CENTER);
		window.leftPanel.doLayout();				
	}
}
