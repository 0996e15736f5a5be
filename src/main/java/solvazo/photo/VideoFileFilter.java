package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters for AVI, MOV and MP4 video files.
 */
public final class VideoFileFilter implements FileFilter {

    /**
     * Lazily created without synchronization, so concurrent first calls may create separate
     * instances; the filter holds no state, so these behave alike.
     */
    private static VideoFileFilter instance = null;

    @Override
    public final boolean accept(File file)
    {
        // Exclude hidden files
        if (file.getName().startsWith(".")) return false;

        // Exclude everything that is not a video file
        String loweredCase = file.getName().toLowerCase();
        // Extensions are matched ignoring case. Only .avi, .mov and .mp4 pass, and names such as
        // .m4v are rejected.
        if (!(loweredCase.endsWith(".avi") || loweredCase.endsWith(".mov") ||
                loweredCase.endsWith(".mp4"))) return false;
        return true;
    }

    public static VideoFileFilter getInstance()
    {
        if (instance == null)
            instance = new VideoFileFilter();

        return instance;
    }
}
