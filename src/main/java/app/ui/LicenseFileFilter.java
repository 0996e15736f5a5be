/*
 * File chooser filter that shows directories, so the user can browse into them, and files ending
 * in .lic or .license in any letter case.
 */
package app.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class LicenseFileFilter extends FileFilter  {
	@Override
	public final String getDescription() {
		return "License Files";
	}

	@Override
	public final boolean accept(File f) {
		return f.getName().toLowerCase().endsWith(".lic") || f.getName().toLowerCase().endsWith(".license") || f.isDirectory();
	}

}
