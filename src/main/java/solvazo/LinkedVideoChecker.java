/*
 * Lists the linked rendered-video files. It first removes every path that no longer exists from
 * the photo list's "array.Render.File" property, logging each one. It then opens a dialog with the
 * remaining paths and the folder path, placed over the main window.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import app.ui2.RenderedVideosDialog;

/**
 * Method to display all potentially linked video-files.
 *
 */
final class LinkedVideoChecker implements ActionListener
{
    private MainWindow frame;
	
    LinkedVideoChecker(MainWindow frame)
	{   this.frame=frame;
	}

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
    	String[] files=frame.photoList.getProperties().getValues("array.Render.File");
    	
    	//keep files which exist, unlink the others.
    	Vector<String>  existingFiles=new Vector<>();
    	// Missing entries are removed from the stored property, so they stay unlinked after the
    	// dialog closes.
    	for (String f:files) {
    		    File file=new File(f);
    		    if (file.exists()) existingFiles.add(f);
    		    else 
    		    { 	frame.photoList.getProperties().removeValue("array.Render.File", f);
	    		    MainWindow.logger.debug("Cannot find linked video file, unlinking: "+f);
    		    }
    	}
    	files=existingFiles.toArray(new String[0]);
    	
    	// The dialog appears only when at least one linked file still exists. If none remain, the
    	// action ends silently.
    	if (files!=null && files.length!=0)
    	{
    		final RenderedVideosDialog sp=new RenderedVideosDialog(SolvaZoMain.mainWindow, files, frame.getFolderPath());
            sp.setLocationRelativeTo(SolvaZoMain.mainWindow);
            sp.setVisible(true);
    	}
    }
}
