/*
 * File filter that accepts every entry except directories.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

final class NonDirectoryFilter implements FileFilter {
	public final boolean accept(File pathname) {
		return !pathname.isDirectory();
	}
}
