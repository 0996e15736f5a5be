package app.dialogs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards any item state change to the dialog's selection handling.
 */
final class ItemChangeListener implements ItemListener {  
	private ImportDialog mainWindow;
	ItemChangeListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
		mainWindow.itemSelectionChanged();
	}
}
