package app.dialogs;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the options of the newly selected tab on any change of the tabs.
 */
final class ImportTabChangeListener implements ChangeListener {  
	private ImportDialog mainWindow;
	ImportTabChangeListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void stateChanged(ChangeEvent e) {	
		// Fires on programmatic selection changes too, not only clicks; the event is unused.
		ImportDialog.tabChanged(mainWindow);
	}
}
