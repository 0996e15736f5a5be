package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import solvazo.SolvaZoMain;
import solvazo.Messages;

/**
 * Shows the tooltip of a hint label as workflow advice when it is clicked.
 *
 */
final class WorkflowAdviceListener extends MouseAdapter {
	private HintLabel button;

	/**
	 * Constructor
	 * 
	 * @param parent label to attach to
	 */
	WorkflowAdviceListener(HintLabel parent) {
		this.button = parent;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent arg0) {
		// A label without a tooltip shows nothing when clicked.
		if (this.button.getToolTipText() != null) {
			// The tooltip text is used as HTML, with the addendum appended after a blank line.
			SolvaZoMain.mainWindow.showMessage(
				Messages.getString("WORKFLOW.ADVICE"),
				this.button.getToolTipText() + "<br><br>" + Messages.getString("WORKFLOW.ADDENDUM")
			);
		}
	}
}
