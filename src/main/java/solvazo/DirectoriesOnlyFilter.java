/*
 * Accepts a path only when it is a directory; plain files are rejected.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

// custom File Filter
final class DirectoriesOnlyFilter implements FileFilter
{
    public final boolean accept(File pathname)
    {
        return pathname.isDirectory();
    }
}
