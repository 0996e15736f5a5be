/*
 * Turns a chooser's selection change into the dialog's destination folder by passing the first
 * selected file to ImportDialog.setDestinationFolder; cleared selections are ignored.
 */
package app.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * Swing multithreading implementation for importer
 */
final class SelectedFileListener implements PropertyChangeListener {
	private ImportDialog mainWindow;
	
	SelectedFileListener(ImportDialog mainWindow){
		this.mainWindow = mainWindow;
	}
	
    @Override
	public final void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("SelectedFilesChangedProperty")) {
        	if(evt.getNewValue()!=null){
        		// Expects a non-empty File array; an empty one throws
        		// ArrayIndexOutOfBoundsException.
        		ImportDialog.setDestinationFolder(mainWindow, ((File[])evt.getNewValue())[0]);
        	};
        }
    }
}
