package app.dialogs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Recounts the images to import on any item state change.
 */
final class ItemChangeListener implements ItemListener {  
	private ImportDialog mainWindow;
	ItemChangeListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
		ImportDialog.startCountImages(mainWindow);
	}
}
