/*
 * Checks three ImageFileOps helpers on files made in a temporary folder: reading the capture date
 * after exiftool writes it, renaming an image and its sidecar into another folder, and splitting a
 * comma list into tokens.
 */
package com.drew.imaging;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageFileOpsTest {

	@TempDir
	File dir;

	@Test
	void captureDateIsReadFromDateTimeOriginal() throws Exception {
		File jpg = new File(dir, "IMG_0001.jpg");
		// A plain 8x8 JPEG is enough, because the date comes only from the tag written next.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		Process p = new ProcessBuilder("/usr/local/bin/exiftool", "-q", "-overwrite_original",
				"-DateTimeOriginal=2021:06:15 10:20:30", jpg.getPath()).inheritIO().start();
		// A non-zero exit from exiftool means the tag was not written, and the date check below
		// would then fail.
		assertEquals(0, p.waitFor());

		// The expected Date is parsed in the default time zone, so the tag has to be read in that
		// zone too.
		assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse("2021:06:15 10:20:30"),
				ImageFileOps.getDateTimeOriginal(jpg));
	}

	@Test
	void imageAndSidecarAreMovedIntoFolder() throws Exception {
		File src = new File(dir, "IMG_0002.CR2");
		Files.write(src.toPath(), new byte[] {1, 2, 3});
		// The sidecar takes the image's base name plus .xmp, giving IMG_0002.xmp.
		File xmp = new File(dir, ImageFileOps.getBaseName(src) + ".xmp");
		Files.write(xmp.toPath(), "<x/>".getBytes("UTF-8"));
		File target = new File(dir, "moved");
		target.mkdir();

		// safeRename reports success with true; the checks below also confirm the source is gone
		// and the bytes are unchanged.
		assertTrue(ImageFileOps.safeRename(src, new File(target, src.getName())));
		assertTrue(ImageFileOps.safeRename(xmp, new File(target, xmp.getName())));

		assertFalse(src.exists());
		assertFalse(xmp.exists());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(target, "IMG_0002.CR2").toPath()));
		assertTrue(new File(target, "IMG_0002.xmp").isFile());
	}

	@Test
	void licenceRecordIsSplitIntoTokens() {
		assertArrayEquals(new String[] {"CN=Jane Doe", "O=Acme"},
				ImageFileOps.splitTokens("CN=Jane Doe,O=Acme", ","));
		// empty fields give no tokens, so positions count only the filled ones
		assertArrayEquals(new String[] {"Product", "Pro", "2"},
				ImageFileOps.splitTokens("Product,,Pro,2", ","));
	}
}
