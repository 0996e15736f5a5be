/*
 * Package-private listener that passes each button action to OperationPanel.subtract with the
 * panel it was built with.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubActionListener implements ActionListener {
	private OperationPanel owner = null;
	
	SubActionListener(OperationPanel operationPanel) {
		owner = operationPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		OperationPanel.subtract(owner);
	}
}
