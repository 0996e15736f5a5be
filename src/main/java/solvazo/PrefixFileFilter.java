/*
 * Accepts only .mp4 or .mov files whose names start with the prefix, comparing both in lower case
 * with spaces turned into underscores.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

// custom File Filter
final class PrefixFileFilter implements FileFilter
{
    private String prefix;

    PrefixFileFilter(String prefix)
    {
        super();
        this.prefix = prefix;
    }

    public final boolean accept(File pathname)
    {
        if (pathname.isDirectory())
        {
            return false;
        }

        // Example: prefix "My Clip" and file "my clip 01.MOV" both normalise to a "my_clip" start,
        // so the file is accepted.
        String test = pathname.getName().toLowerCase().replaceAll(" ", "_");
        if (test.startsWith(this.prefix.toLowerCase().replaceAll(" ", "_")))
        {
            if (test.toLowerCase().endsWith(".mp4") || test.toLowerCase().endsWith(".mov"))
            {
                return true;
            }
        }

        return false;
    }
}
