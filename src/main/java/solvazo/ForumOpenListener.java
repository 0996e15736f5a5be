/*
 * Opens the support forum page through the main window's link opener.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForumOpenListener implements ActionListener {
	private MainWindow frame;

	ForumOpenListener(MainWindow f) {
		this.frame = f;
	}

	public final void actionPerformed(ActionEvent e) {
		frame.openLink("http://forum.vendor.example/");
	}
}
