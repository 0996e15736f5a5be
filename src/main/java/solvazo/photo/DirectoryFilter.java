/*
 * Accepts only directories whose names do not start with a dot, and rejects null and plain files;
 * getInstance lazily creates one shared instance.
 */
package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {

    private static DirectoryFilter instance = null;

    public final boolean accept(File file) {

        if (file != null && file.isDirectory()) {

            if (file.getName().startsWith(".")) { // no hidden folders!

                return false;

            }

            return true;

        }

        return false;

    }

    /**
     * Creates the shared filter on the first call and returns that same object on every later
     * call.
     */
    public static DirectoryFilter getInstance() {

        if (instance == null) {

            instance = new DirectoryFilter();

        }

        return instance;

    }
}
