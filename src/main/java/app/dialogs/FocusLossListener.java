package app.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Checks the entered width whenever the watched component loses focus.
 */
final class FocusLossListener extends FocusAdapter {
	private ImportDialog mainWindow;
	FocusLossListener(ImportDialog d){
		super();
		this.mainWindow = d;
	};
	
    @Override
	public final void focusLost(FocusEvent e) {
    	ImportDialog.validateWidth(mainWindow);
    }
}
