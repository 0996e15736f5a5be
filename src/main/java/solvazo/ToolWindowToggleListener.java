package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
	 * Transfers control between tool window and main window.
	 */
	final class ToolWindowToggleListener implements ActionListener {

		private MainWindow window;

		/**
		 * Initializes members.
		 * 
		 * @param mainWindow
		 *            The main window.
		 */
		ToolWindowToggleListener(final MainWindow mainWindow) {
			window = mainWindow;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public final void actionPerformed(final ActionEvent event) {
			// The pop-out panel is created on first use so popoutDialog is not null below.
			if (window.popoutDialog == null) {
				MainWindow.createPopoutDialog(window);
			}
			// A visible pop-out is docked back; otherwise the panels are undocked.
			if (window.popoutDialog.isVisible()) {
				window.dockPanels();
			} else {
				window.undockPanels();
			}
		}
	}
