/*
 * Accepts directories whose names start with "lrt_" and that were last modified over seven days
 * ago, except one named like the current folder, ignoring case.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.Date;

final class OldBackupFilter implements FileFilter
{
	private File currentFolder ;
	
	OldBackupFilter (  File file )
	{
		currentFolder = file ;
	}
	
    public final boolean accept( File file )
    {
        // The cutoff is rebuilt from the current time on each call; called at noon, a folder
        // passes only if modified before noon seven days earlier.
        final Calendar cal = Calendar.getInstance ();
        cal.add ( Calendar.DAY_OF_YEAR, -7 );
        if (
                (new Date(file.lastModified()).before(cal.getTime()) &&
                file.isDirectory() &&
                file.getName().startsWith("lrt_") &&
                !file.getName().equalsIgnoreCase(currentFolder.getName()))
           )
            return true ;
        else
            return false ;
    }
}
