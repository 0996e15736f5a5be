package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import app.io.HtmlDialogs;
import solvazo.Messages;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class NewFolderActionListener implements ActionListener {  
	private ImportDialog mainWindow;
	NewFolderActionListener(ImportDialog d){
		this.mainWindow = d;
	};
	
	@Override
    public final void actionPerformed(ActionEvent e) {
    	// A null result means the dialog was cancelled; an empty name is still passed on.
    	String input = JOptionPane.showInputDialog(mainWindow, Messages.getString("PLEASE.ENTER.NAME.FOR.NEW.DIR"), "");
    	// dialog was cancelled
    	if (input == null) {
    		return;
    	}
    	// The new folder is created inside the folder the popup was opened on; the cast assumes the
    	// chooser uses this UI class.
    	File newFolder = new File(((WindowsDirectoryChooserUI) mainWindow.destinationChooser.getUI()).getPopupFile() + File.separator + input);
    	// mkdir fails if the folder already exists, the parent is missing, or the name is invalid;
    	// all of these show the same error.
    	if (newFolder.mkdir()) {
			((WindowsDirectoryChooserUI) mainWindow.destinationChooser.getUI()).refreshTree(newFolder);
			// Rescanning makes the new folder appear in the chooser listing.
			mainWindow.destinationChooser.rescanCurrentDirectory();
			
		} else {
			HtmlDialogs.showHtmlTitledMessage(mainWindow, Messages.getString("COULD.NOT.CREATE.FOLDER") + "\n" + newFolder.getPath(), Messages.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
		};
	}
}
