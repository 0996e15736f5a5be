package solvazo;

import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

/**
 * Sets the Nimbus look and feel, whose keys BatchProcessor.applyLookAndFeelTheme then fills with
 * the dark theme. Runs on the EDT before any window is built.
 */
final class UiInitTask implements Runnable {

	public final void run() {
		try {
			for (LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				// Matched by display name. If Nimbus is not installed, the loop ends and the
				// current look and feel stays.
				if (info.getName().equals("Nimbus")) {
					UIManager.setLookAndFeel(info.getClassName());
					return;
				}
			}
		} catch (Exception e) {
			// The default look and feel stays.
			e.printStackTrace();
		}
	}
}
