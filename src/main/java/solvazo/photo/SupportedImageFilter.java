/*
 * Accepts non-hidden files whose name matches a raw extension, or a JPEG extension when no
 * same-named raw file is in the same folder; getInstance lazily creates one shared instance.
 */
package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

public final class SupportedImageFilter extends MyImageFileFilter implements FileFilter {

    private static SupportedImageFilter instance = null;

    public final boolean accept(File file) {

        String filename = file.getName();

        if (filename.startsWith(".")) { // no hidden files!

            return false;

        }

        // The string returned by iw8hKvpp.DJPMOBhO is matched exactly against the extension lists.
        String ext = com.drew.imaging.iw8hKvpp.DJPMOBhO(filename);

        if (jpegList.contains((ext))) {

            // but use .jpg/.jpeg only when no corresponding raw

            File file2 = file;
            String filename2 = com.drew.imaging.iw8hKvpp.WM40FSOz(file2);

            boolean skip = false;

            // Builds a path from the name returned by WM40FSOz with each of the 23 raw extensions
            // in the same folder; any existing file rejects the JPEG.
            for (int i = 0; i < 23; i++) {

                File f = new File(file2.getParent() + File.separator + filename2 + "." + rawExtensions[i]);

                if (f.exists()) {

                    skip = true;
                    break;

                }

            }

            if (!skip) {

                return true;

            }

        } else if (rawList.contains((ext))) {

            return true;

        }

        return false;

    }

    public static SupportedImageFilter getInstance() {

        if (instance == null) {

            instance = new SupportedImageFilter();

        }

        return instance;

    }
}
