/*
 * File filter that accepts directories only, so listings through it skip plain files.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter
{
    DirectoryFilter ()
    {
        super ();
    }
    
    public final boolean accept ( File file )
    {
        return file.isDirectory ();
    }
}
