package solvazo;

import java.io.File;
import java.io.FileFilter;

import com.drew.imaging.iw8hKvpp;

/**
 * Helper class to filter all .DNG files
 */
final class DngFileFilter implements FileFilter {
	/**
	 * Matches the name's extension against "dng" regardless of case.
	 */
	public final boolean accept(File pathname) {
		return iw8hKvpp.DJPMOBhO(pathname.getName()).equalsIgnoreCase("dng");
	}
}
