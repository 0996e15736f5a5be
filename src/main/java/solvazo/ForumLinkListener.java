package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the shared file-stats component when the action fires.
 */
final class ForumLinkListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		MainWindow.fileStatsB.refresh();
	}
}
