/*
 * Action handler that asks the owner window to open the homepage link; the owner is its only
 * state.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WebsiteLinkListener implements ActionListener {

	private MainWindow owner;

	WebsiteLinkListener( MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.openLink("http://homepage.example/");
	}

}
