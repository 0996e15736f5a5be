/*
 * Accepts files whose name ends in .xmp in any letter case and rejects names that start with a
 * dot. getInstance creates one filter on first call and returns that same shared instance on every
 * later call.
 */
package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters for XMP sidecar files.
 */
public final class XmpFileFilter implements FileFilter {

    private static XmpFileFilter instance = null;

    @Override
    public final boolean accept(File file) 
    {
        // Exclude hidden files
        if (file.getName().startsWith(".")) return false;
        String loweredCase = file.getName().toLowerCase();
        if (!loweredCase.endsWith(".xmp")) return false;

        return true;
    }

    public static XmpFileFilter getInstance()
    {
        if (instance == null)
            instance = new XmpFileFilter();

        return instance;
    }
}
