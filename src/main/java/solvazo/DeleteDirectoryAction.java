/*
 * Deletes the directory picked from the directory chooser's popup menu, asking first when it is
 * not empty. A non-empty folder brings up an HTML warning listing up to 20 entries with folder and
 * file counts, and only the first option lets the deletion go on. On success a tree rebuild is
 * queued on the event thread; on failure an error message is shown.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.io.HtmlDialogs;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class DeleteDirectoryAction implements ActionListener
{
	private MainWindow window ;
	
	DeleteDirectoryAction ( MainWindow window )
	{
		this.window = window ;
	}

	public final void actionPerformed ( ActionEvent evt )
	{
		final File delfile = ((WindowsDirectoryChooserUI)(window.dirChooser.getUI())).getPopupFile();
            final MainWindow window2 = window;
            // Plain files are ignored; only directories go on.
            if (delfile.isDirectory()==false)
				return ;
            
            final File[] files = delfile.listFiles ();
			// An empty directory skips the warning and goes straight to deletion.
			if (files.length != 0)	// not empty
			{
                int numDirs = 0;
                final StringBuilder fileList = new StringBuilder("<br /><br ><small>");
                for (int i =  0 ; i < files.length ; i++ )
                {
                    if (files[i].isDirectory())
                        numDirs++;
                    // Every entry is counted but only the first 20 are listed; 25 entries with 3
                    // folders list 20 names and end with "3 folders and 22 files!".
                    if (i < 20)
                    {
                        if (files[i].isDirectory() )
                            fileList.append("<b>[DIR] ");
                        fileList.append(files[i].getName ());
                        if (files[i].isDirectory())
                            fileList.append("</b>") ;
                        fileList.append("<br />");
                    }
                    
                }
                fileList.append("</small><br />");
                fileList.append("<b>");
                if (numDirs == 0)
                    fileList.append("");
                else
                    fileList.append(numDirs + " " + Messages.getString("FOLDERS") + " " + Messages.getString("AND")) ;
                fileList.append(" ");
                fileList.append((files.length - numDirs) + " " + Messages.getString("FILES") +"!");
				// Any result other than 0, the first option ("yes"), returns without deleting;
				// "no" is the default.
				if (HtmlDialogs.showHtmlOptions(window,
                        Messages.getString("FOLDER.IS.NOT.EMPTY")+"<br /><br /><b>" +
                        delfile.getPath()+"</b></br>"+
                        fileList.toString(),
						Messages.getString("WARNING"),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,
						new String[]{Messages.getString("YES"),Messages.getString("NO")},Messages.getString("NO")) != 0)
					return ;
			}
                        
			if (com.drew.imaging.iw8hKvpp.DJPMOBhO ( delfile ))
			{
                            // The rebuild is passed no file to select.
                            SwingUtilities.invokeLater(new DirTreeRebuildTask(window2,null));
			}
			else
			{
				window.showMessageOnEdt(Messages.getString("ERROR"),
						Messages.getString("COULD.NOT.DELETE.DIRECTORY"),
						JOptionPane.ERROR_MESSAGE);
			}
    }
}
