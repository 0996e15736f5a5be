/*
 * Static pass-throughs, each returning whatever the ImageFileOps method it calls returns, with the
 * arguments in the same order. Fifteen share the overloaded name WM40FSOz, so Java chooses the
 * target only from the argument types; changing a call's argument types silently reroutes it, and
 * a new overload with an existing parameter list will not compile. The four methods named like the
 * class have return types, so they are ordinary static methods, not constructors.
 */
package com.drew.imaging;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * The names the program calls the helpers of ImageFileOps by; each one hands on to the
 * ImageFileOps method doing that job.
 */
public final class iw8hKvpp {

	/**
	 * The double[] overloads differ only by the trailing shift: with it the call reaches
	 * clampedMeanShift, without it fillLinear.
	 */
	public static double[] WM40FSOz(double[] values, double shift) {
		return ImageFileOps.clampedMeanShift(values, shift);
	}

	public static double[] WM40FSOz(double[] values) {
		return ImageFileOps.fillLinear(values);
	}

	public static double[] WM40FSOz(int sigma, int[] indices, double[] raw, double smoothFactor) {
		return ImageFileOps.loessSmooth(sigma, indices, raw, smoothFactor);
	}

	public static int[] WM40FSOz(List list) {
		return ImageFileOps.toIntArray(list);
	}

	/**
	 * A lone String goes to parseShutterSpeed here but to parseApertureValue under iw8hKvpp, so
	 * only the method name separates them.
	 */
	public static double WM40FSOz(String speed) {
		return ImageFileOps.parseShutterSpeed(speed);
	}

	/**
	 * Declares IOException because copyFile does; it is the only wrapper with a checked exception.
	 */
	public static void WM40FSOz(File source, File destination) throws IOException {
		ImageFileOps.copyFile(source, destination);
	}

	public static String WM40FSOz(File file) {
		return ImageFileOps.getBaseName(file);
	}

	public static String WM40FSOz(String date, String name) {
		return ImageFileOps.buildDatedName(date, name);
	}

	public static Image WM40FSOz(Icon icon) {
		return ImageFileOps.toImage(icon);
	}

	public static boolean WM40FSOz(MouseEvent e) {
		return ImageFileOps.isPopupTrigger(e);
	}

	public static String WM40FSOz(String s, int pos, char c) {
		return ImageFileOps.replaceCharAt(s, pos, c);
	}

	/**
	 * One int reaches twoDigits; two ints reach padLeft, with the second as totalDigits.
	 */
	public static String WM40FSOz(int i) {
		return ImageFileOps.twoDigits(i);
	}

	public static String WM40FSOz(int num, int totalDigits) {
		return ImageFileOps.padLeft(num, totalDigits);
	}

	public static boolean WM40FSOz(TreePath subPath, TreePath treePath) {
		return ImageFileOps.isDescendant(subPath, treePath);
	}

	public static void WM40FSOz(JTree tree, String expanded) {
		ImageFileOps.expandRows(tree, expanded);
	}

	public static String[] iw8hKvpp(String line, String delim) {
		return ImageFileOps.splitTokens(line, delim);
	}

	public static double iw8hKvpp(String aperture) {
		return ImageFileOps.parseApertureValue(aperture);
	}

	public static Date iw8hKvpp(File file) {
		return ImageFileOps.getDateTimeOriginal(file);
	}

	/**
	 * With a lone File, WM40FSOz gives the base name and iw8hKvpp the date; with two Files,
	 * WM40FSOz copies, iw8hKvpp renames and DJPMOBhO moves.
	 */
	public static boolean iw8hKvpp(File src, File dest) {
		return ImageFileOps.safeRename(src, dest);
	}

	public static String DJPMOBhO(String fileName) {
		return ImageFileOps.getFileExtension(fileName);
	}

	public static boolean DJPMOBhO(File dir) {
		return ImageFileOps.deleteRecursively(dir);
	}

	public static int DJPMOBhO(File src, File dest) {
		return ImageFileOps.moveFolder(src, dest);
	}

	public static Dimension MIh4MPgN(File file) {
		return ImageFileOps.getImageDimensions(file);
	}

	public static String MIh4MPgN(String name) {
		return ImageFileOps.stripDatePrefix(name);
	}

	public static String hLCg6Go7(String line) {
		return ImageFileOps.capitalize(line);
	}

	public static String mvfB2wiS(String str) {
		return ImageFileOps.trimLeadingPlus(str);
	}

	public static boolean cO7qMZJl(String title) {
		return ImageFileOps.isSimpleAscii(title);
	}
}
