package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Non-extending keyframe step. NextKeyframeExtendAction calls the same method with true, and only
 * that flag differs.
 */
final class NextKeyframeAction extends AbstractAction {

        /** 
		 * The main window. 
		 */
		private MainWindow window;

		/**
		 * Initializes members.
		 * 
		 * @param mainWindow
		 *            The main window.
		 * @param string
		 *            The action name.
		 */
		NextKeyframeAction(final MainWindow mainWindow, final String string) {
			super(string);
			window = mainWindow;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public final void actionPerformed(final ActionEvent event) {
			// The flag passed to moveDownFast is always false here, whatever the action's name
			// says.
			window.moveDownFast(false);
		}
	}
