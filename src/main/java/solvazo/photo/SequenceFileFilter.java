package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters for the frames of an intermediary sequence: JPEG and TIFF files, and the .lrtpreview
 * files of the previews folders.
 */
public final class SequenceFileFilter implements FileFilter {

    private static SequenceFileFilter instance = null;

    @Override
    public final boolean accept(File file)
    {
        // Exclude hidden files
        if (file.getName().startsWith(".")) return false;

        // The name is lowercased first, so PHOTO.JPG and a.TiFF both match. Folders are not
        // excluded by type.
        String loweredCase = file.getName().toLowerCase();
        return loweredCase.endsWith(".jpg") || loweredCase.endsWith(".jpeg") || loweredCase.endsWith(".tif")
                || loweredCase.endsWith(".tiff") || loweredCase.endsWith(".lrtpreview");
    }

    public static SequenceFileFilter getFilter()
    {
        if (instance == null)
            instance = new SequenceFileFilter();

        return instance;
    }
}
