/*
 * Accepts every path that is not a directory, so only plain files pass.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

// custom File Filter
final class FilesOnlyFilter implements FileFilter
{
    public final boolean accept(File pathname)
    {
        if (pathname.isDirectory())
        {
            return false;
        }

        return true;
    }
}
