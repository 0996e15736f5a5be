/*
 * Exercises the preview panel, the playback controls and the visual preview mode of the main
 * window on temporary folders of generated JPEGs or minimal DNGs. Controls are found by their
 * localized tooltip or text and pressed on the event thread. The panel is then painted into an
 * off-screen image so that single pixels can be sampled for brightness and colour. Mouse gestures
 * are built as press and release events at fractions of the panel size, and the AfterEach hook
 * returns the window to camera previews with nothing selected.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSettings;

/** Preview panel, playback and visual previews, from the controls of the main window. */
class PreviewJobsTest {

	/**
	 * A fresh folder for each test; folderOfJpegs or dng write the images into it, and the
	 * .lrt/visual folder under it receives the visual previews.
	 */
	@TempDir
	File dir;

	@AfterEach
	void backToCameraPreviews() throws Exception {
		// Works on the window that TestStart.window() returns. It stops loading, drops the
		// selection and switches visual previews off if the bar toggle is on, then waits for the
		// window to settle so that leftover work does not run into the next test.
		final MainWindow w = TestStart.window();
		TestStart.onEdt(() -> {
			w.stopLoading();
			w.getTable().clearSelection();
			if (w.previewsToggle.isSelected()) {
				w.previewsToggle.doClick();
			}
			return null;
		});
		TestStart.waitIdle(w);
	}

	/** The toolbar button with the given tooltip message key. */
	static AbstractButton button(Container c, String tipKey) throws Exception {
		// Resolves the tooltip through Messages, so the lookup follows the current locale, and
		// searches on the event thread; returns null when no button carries that tooltip.
		return TestStart.onEdt(() -> byTip(c, Messages.getString(tipKey)));
	}

	/**
	 * Depth-first search that returns the first AbstractButton whose tooltip equals tip exactly; a
	 * null from a subtree lets the search go on with the later siblings.
	 */
	private static AbstractButton byTip(Container c, String tip) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof AbstractButton && tip.equals(((AbstractButton) child).getToolTipText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				final AbstractButton b = byTip((Container) child, tip);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static void press(AbstractButton b) throws Exception {
		// doClick fires the button's listeners before it returns, so it runs on the event thread
		// and the caller continues only after they finish.
		TestStart.onEdt(() -> { b.doClick(); return null; });
	}

	private static void select(MainWindow w, int from, int to) throws Exception {
		// Waits until the window is idle after changing the selection, before the caller paints or
		// asserts.
		TestStart.onEdt(() -> { w.getTable().setRowSelectionInterval(from, to); return null; });
		TestStart.waitIdle(w);
	}

	/** The preview panel as it paints now. */
	private static BufferedImage paint(MainWindow w) throws Exception {
		return TestStart.onEdt(() -> {
			// Renders at the panel's current size, so the panel must already be laid out with a
			// non-zero size; BufferedImage throws on a width or height of zero.
			final BufferedImage img = new BufferedImage(w.detailView.getWidth(), w.detailView.getHeight(), BufferedImage.TYPE_INT_RGB);
			w.detailView.paint(img.getGraphics());
			return img;
		});
	}

	private static int red(int rgb) {
		// Channels of a packed RGB int from getRGB: red is bits 16–23 and blue is bits 0–7.
		return (rgb >> 16) & 0xff;
	}

	private static int blue(int rgb) {
		return rgb & 0xff;
	}

	/** Sends a mouse event to the preview at a point given as fractions of the panel (event thread). */
	private static void mouse(MainWindow w, int id, double fx, double fy, int clicks) {
		// The point is truncated to whole pixels, so fx 0.5 on a 601-pixel panel gives x 300.
		// Modifiers are 0 and the button is BUTTON1. dispatchEvent handles the event at once, so
		// callers wrap it in onEdt or later.
		w.detailView.dispatchEvent(new MouseEvent(w.detailView, id, System.currentTimeMillis(), 0,
				(int) (w.detailView.getWidth() * fx), (int) (w.detailView.getHeight() * fy), clicks, false, MouseEvent.BUTTON1));
	}

	/** Drags on the preview from one point to another (event thread). */
	private static void drag(MainWindow w, double x1, double y1, double x2, double y2) {
		// Sends only a press and a release, with no MOUSE_DRAGGED events between them.
		mouse(w, MouseEvent.MOUSE_PRESSED, x1, y1, 1);
		mouse(w, MouseEvent.MOUSE_RELEASED, x2, y2, 1);
	}

	private static File folderOfJpegs(File dir, int... greys) throws Exception {
		for (int i = 0; i < greys.length; i++) {
			// Names the files img0, img1 and so on, with capture times 10:20:10, 10:20:11 and
			// onward one second apart, so the row order follows the argument order.
			TestStart.jpeg(dir, "img" + i + ".jpg", greys[i], "2021:06:15 10:20:" + (10 + i));
		}
		return dir;
	}

	/**
	 * Writes a small DNG whose first IFD is a JPEG preview (what exiftool's -previewimage reads)
	 * and whose sub-IFD holds 16x16 raw pixels, with a capture time.
	 */
	static File dng(File dir, String name, int grey, String captureTime) throws Exception {
		// The preview is a 64x48 JPEG filled with one grey, built in memory and appended at the
		// end of the file.
		final BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		final java.awt.Graphics g = img.getGraphics();
		g.setColor(new java.awt.Color(grey, grey, grey));
		g.fillRect(0, 0, 64, 48);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		final byte[] jpeg = out.toByteArray();
		// tag, type, count, value (-1 raw offset, -2 preview offset, -3 sub-IFD offset)
		final int[][] preview = { { 0xFE, 4, 1, 1 }, { 0x100, 3, 1, 64 }, { 0x101, 3, 1, 48 }, { 0x102, 3, 1, 8 },
				{ 0x103, 3, 1, 7 }, { 0x106, 3, 1, 6 }, { 0x10F, 2, 4, 0x00747354 }, { 0x111, 4, 1, -2 }, { 0x115, 3, 1, 3 },
				{ 0x116, 3, 1, 48 }, { 0x117, 4, 1, jpeg.length }, { 0x14A, 4, 1, -3 }, { 0xC612, 1, 4, 0x0401 } };
		final int[][] raw = { { 0xFE, 4, 1, 0 }, { 0x100, 3, 1, 16 }, { 0x101, 3, 1, 16 }, { 0x102, 3, 1, 8 },
				{ 0x103, 3, 1, 1 }, { 0x106, 3, 1, 34892 }, { 0x111, 4, 1, -1 }, { 0x115, 3, 1, 1 }, { 0x116, 3, 1, 16 },
				{ 0x117, 4, 1, 256 } };
		// Each IFD takes 2 bytes for its entry count, 12 per entry and 4 for the next-IFD pointer.
		// After the 8-byte header the 13 preview entries end at 8 + 6 + 156 = 170, where the raw
		// IFD starts; its 10 entries end at 170 + 6 + 120 = 296, where the 256 raw bytes go, and
		// the JPEG follows at 552.
		final int subOffset = 8 + 6 + preview.length * 12;
		final int rawOffset = subOffset + 6 + raw.length * 12;
		final int jpegOffset = rawOffset + 256;
		final ByteBuffer b = ByteBuffer.allocate(jpegOffset + jpeg.length).order(ByteOrder.LITTLE_ENDIAN);
		// Little-endian TIFF header with magic number 42, pointing to a first IFD at byte 8, right
		// after the header.
		b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8);
		for (int[][] ifd : new int[][][] { preview, raw }) {
			b.putShort((short) ifd.length);
			for (int[] e : ifd) {
				b.putShort((short) e[0]).putShort((short) e[1]).putInt(e[2]);
				// The placeholders −1, −2 and −3 become the computed raw, JPEG and sub-IFD
				// offsets; any other value is written as given.
				final int v = e[3] == -1 ? rawOffset : e[3] == -2 ? jpegOffset : e[3] == -3 ? subOffset : e[3];
				// Type 3 values take their low 16 bits plus two zero bytes to fill the 4-byte
				// value field; every other type is written as a 32-bit int.
				if (e[1] == 3) {
					b.putShort((short) v).putShort((short) 0);
				} else {
					b.putInt(v);
				}
			}
			// A zero next-IFD pointer ends each IFD, so the raw IFD is reached only through the
			// sub-IFD offset.
			b.putInt(0);
		}
		// 16x16 = 256 raw samples, all the same grey as the preview.
		for (int i = 0; i < 256; i++) {
			b.put((byte) grey);
		}
		b.put(jpeg);
		final File f = new File(dir, name);
		Files.write(f.toPath(), b.array());
		// exiftool adds the capture time to the finished file.
		TestStart.exiftool("-DateTimeOriginal=" + captureTime, f.getPath());
		return f;
	}

	private static File[] visualPreviews(File dir) {
		// listFiles returns null while the folder does not exist, and that becomes an empty array,
		// so counts start at 0.
		final File[] files = new File(dir, ".lrt/visual").listFiles((d, n) -> n.endsWith(".lrtpreview"));
		return files == null ? new File[0] : files;
	}

	// ---------------------------------------------------------------- preview panel

	@Test
	void previewShowsSelectedPhotoWithTimecodeAndHistogramMeans() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 40, 120, 200));

		select(w, 0, 0);
		// Samples the middle column at a quarter of the panel height, once on img0 (grey 40) and
		// once on img2 (grey 200); the blue channel must rise by more than 100.
		final int dark = paint(w).getRGB(w.detailView.getWidth() / 2, w.detailView.getHeight() / 4);
		select(w, 2, 2);
		final int bright = paint(w).getRGB(w.detailView.getWidth() / 2, w.detailView.getHeight() / 4);

		assertTrue(blue(bright) > blue(dark) + 100, "the photo shown follows the selection: " + Integer.toHexString(dark) + " / " + Integer.toHexString(bright));
		assertTrue(TestStart.texts(w).contains("00:00.02 (2)"), "timecode of frame 2");
		// the means behind the brightness curve come from each preview's histogram
		for (int i = 0; i < 3; i++) {
			// Each mean is the grey divided by 256, for example 120 / 256 ≈ 0.469, with 0.02 of
			// slack for JPEG compression.
			assertEquals(new int[] { 40, 120, 200 }[i] / 256.0, w.photoList.getPhoto(i).getMeanValue(), 0.02, "mean of photo " + i);
		}

		// The image toggle is pressed twice so that the photo shows again afterwards; while the
		// toggle is off, the sampled pixel must be more than 60 lower in blue than the bright
		// photo.
		press(button(w, "IMAGE.TT"));
		final int hidden = paint(w).getRGB(w.detailView.getWidth() / 2, w.detailView.getHeight() / 4);
		press(button(w, "IMAGE.TT"));
		assertTrue(blue(hidden) < blue(bright) - 60, "the image toggle hides the photo");
	}

	@Test
	void cropFrameStaysOnAfterLoadingAndItsToggleHidesIt() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 60, 60));
		final AbstractButton crop = button(w, "CROP.TT");
		// The crop toggle is checked right after opening, before anything is selected.
		assertTrue(crop.isSelected(), "loading an unfinished folder leaves the crop toggle on");

		select(w, 0, 0);
		// the full-frame crop runs along the top edge of the photo
		final int onFrame = paint(w).getRGB(w.detailView.getWidth() / 2, 1);
		press(crop);
		final int withoutFrame = paint(w).getRGB(w.detailView.getWidth() / 2, 1);
		press(crop);

		assertTrue(red(onFrame) - blue(onFrame) > 60, "orange crop frame: " + Integer.toHexString(onFrame));
		assertTrue(Math.abs(red(withoutFrame) - blue(withoutFrame)) < 20, "no frame: " + Integer.toHexString(withoutFrame));
	}

	@Test
	void popOutMovesThePreviewIntoItsOwnWindowAndBack() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 90));
		final AbstractButton popout = button(w, "POPINOUT.TT");

		press(popout);
		// Popping out moves detailView itself into popoutDialog, which is checked through its
		// window ancestor; pressing again brings the panel back to the main window and hides the
		// dialog.
		assertSame(w.popoutDialog, TestStart.onEdt(() -> SwingUtilities.getWindowAncestor(w.detailView)));
		assertTrue(w.popoutDialog.isVisible());

		press(popout);
		assertSame(w, TestStart.onEdt(() -> SwingUtilities.getWindowAncestor(w.detailView)));
		assertFalse(w.popoutDialog.isVisible());
	}

	@Test
	void draggingOnThePreviewSetsTheReferenceAreaOfTheFrame() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 50, 80, 110));
		select(w, 1, 1);
		// The panel is painted before the drag, and the top and bottom of the area are compared
		// with the plain panel fractions 0.25 and 0.75.
		paint(w);

		TestStart.onEdt(() -> { drag(w, 0.5, 0.25, 0.75, 0.75); return null; });
		final KeyframeCurve area = w.photoList.getPhoto(1).getAdjustments();
		assertTrue(area.isKeyframe());
		// The expected left edge maps the panel x into the drawn image: for example, an 800-pixel
		// panel with offset 100 and image width 600 gives (400 − 100) / 600 = 0.5.
		final double left = (w.detailView.getWidth() * 0.5 - solvazo.photo.PreviewPanel.imageOffsetX) / solvazo.photo.PreviewPanel.imageWidth;
		assertEquals(left, area.getX1(), 0.02);
		assertEquals(0.25, area.getY1(), 0.02);
		assertEquals(0.75, area.getY2(), 0.02);

		// a drag under 20 pixels is a click and changes nothing
		TestStart.onEdt(() -> { drag(w, 0.1, 0.1, 0.11, 0.11); return null; });
		assertEquals(0.25, w.photoList.getPhoto(1).getAdjustments().getY1(), 0.02);

		// a double click resets the areas of all frames
		TestStart.onEdt(() -> {
			// Both events carry a click count of 2; afterwards row 1 is no longer a keyframe, and
			// its area is back at Y1 = 0.
			mouse(w, MouseEvent.MOUSE_PRESSED, 0.3, 0.3, 2);
			mouse(w, MouseEvent.MOUSE_RELEASED, 0.3, 0.3, 2);
			return null;
		});
		assertFalse(w.photoList.getPhoto(1).getAdjustments().isKeyframe());
		assertEquals(0.0, w.photoList.getPhoto(1).getAdjustments().getY1(), 0.001);
	}

	@Test
	void secondReferenceAreaAsksWhetherTheAreaIsStatic() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 50, 80, 110));
		select(w, 0, 0);
		paint(w);
		// Frame 0 gets the first area, and frame 2 is then shown before the second drag.
		TestStart.onEdt(() -> { drag(w, 0.4, 0.2, 0.8, 0.6); return null; });
		select(w, 2, 2);
		paint(w);

		// The drag is posted with later so that the test thread stays free to find and answer the
		// question the drag raises.
		TestStart.later(() -> drag(w, 0.4, 0.5, 0.8, 0.9));
		final JDialog ask = TestStart.dialog(Messages.getString("STATIC.VS.ANIMATED.RA"));
		TestStart.click(ask, Messages.getString("STATIC.REFERENCE.AREA"));
		// Waits until the question is gone and the window is idle before the areas are read.
		TestStart.waitFor(() -> !ask.isShowing(), "the question closed");
		TestStart.waitIdle(w);

		// static: the first frame's area moves, the current frame gets no keyframe of its own
		assertEquals(0.5, w.photoList.getPhoto(0).getAdjustments().getY1(), 0.02);
		assertFalse(w.photoList.getPhoto(2).getAdjustments().isKeyframe());
	}

	// ---------------------------------------------------------------- playback

	@Test
	void playStepsThroughAllFramesAtTheSetFps() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 40, 70, 100, 130, 160));
		// playbackFps is a static setting: it is lowered to 10 for this test and restored in
		// finally, even when an assertion fails, so other tests see the old value.
		final int fps = SolvaZoMain.playbackFps;
		SolvaZoMain.playbackFps = 10;
		// The change listener runs on the event thread while the test thread reads the list, so a
		// CopyOnWriteArrayList is used.
		final List<Integer> shown = new CopyOnWriteArrayList<>();
		TestStart.onEdt(() -> { w.slider.addChangeListener(e -> shown.add(w.slider.getValue())); return null; });
		try {
			select(w, 0, 0);
			// Cleared after selecting so that slider values caused by the selection itself are not
			// counted.
			shown.clear();
			final AbstractButton play = button(w, "PLAY.TIME.LAPSE");
			final long start = System.currentTimeMillis();
			press(play);
			TestStart.waitFor(() -> !w.isWorkerRunning() && !play.isSelected(), "the end of the playback");
			final long took = System.currentTimeMillis() - start;

			// Starting from frame 0 of five, the player shows frames 1 to 4 and then returns to 0;
			// four steps at 10 fps take at least 4 × 100 ms = 400 ms.
			assertEquals(List.of(1, 2, 3, 4, 0), shown, "frames 1..4, then back to the start");
			assertTrue(took >= 4 * 100, "10 fps: " + took + " ms");
			assertTrue(play.isEnabled());
		} finally {
			SolvaZoMain.playbackFps = fps;
		}
	}

	@Test
	void stopEndsTheLoopOverTheSelectedFrames() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 40, 70, 100, 130, 160));
		final List<Integer> shown = new CopyOnWriteArrayList<>();
		TestStart.onEdt(() -> { w.slider.addChangeListener(e -> shown.add(w.slider.getValue())); return null; });
		// Rows 1 to 3 are selected, so every recorded slider value must lie between 1 and 3.
		select(w, 1, 3);
		shown.clear();
		final AbstractButton play = button(w, "PLAY.TIME.LAPSE");
		final AbstractButton stop = button(w, "STOP.TIME.LAPSE");

		press(play);
		// with several frames selected the playback repeats until stopped
		TestStart.waitFor(() -> shown.size() > 7, "two rounds");
		// While playing, the worker runs and Stop is enabled; after Stop, both end and Play is no
		// longer selected.
		assertTrue(w.isWorkerRunning());
		assertTrue(stop.isEnabled());
		press(stop);
		TestStart.waitIdle(w);

		assertFalse(w.isWorkerRunning());
		assertFalse(play.isSelected());
		assertFalse(stop.isEnabled());
		assertTrue(shown.stream().allMatch(i -> i >= 1 && i <= 3), "only the selected frames: " + shown);
	}

	@Test
	void sliderShowsItsFrameAndInZoomOnlyTheSelectedOnes() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 40, 70, 100, 130));
		select(w, 0, 0);
		// Without zoom, the slider can show any frame: value 3 brings up frame 3.
		TestStart.onEdt(() -> { w.slider.setValue(3); return null; });
		TestStart.waitIdle(w);
		paint(w);
		assertTrue(TestStart.texts(w).contains("(3)"), "frame 3 shown");

		final AbstractButton zoom = button(w, "ZOOM.TO.SELECTION");
		// Zoom to selection limits the slider to the selected frames 0 and 1, so asking for 3
		// afterwards leaves frame 1 on screen; zoom is pressed again in finally to turn it off.
		press(zoom);
		try {
			select(w, 0, 1);
			TestStart.onEdt(() -> { w.slider.setValue(1); return null; });
			TestStart.waitIdle(w);
			paint(w);
			TestStart.onEdt(() -> { w.slider.setValue(3); return null; });
			TestStart.waitIdle(w);
			paint(w);
			assertTrue(TestStart.texts(w).contains("(1)"), "frame 3 is outside the zoomed selection and is not shown");
		} finally {
			press(zoom);
		}
	}

	// ---------------------------------------------------------------- visual previews

	@Test
	void visualPreviewToggleOfTheTabMakesPreviewsThroughTheConverter() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Three DNGs with greys 50, 110 and 170 and capture seconds 10, 11 and 12.
			dng(dir, "raw" + i + ".dng", 50 + 60 * i, "2021:06:15 10:20:" + (10 + i));
		}
		final MainWindow w = TestStart.open(dir);
		// Tab 2 carries a visual previews toggle, which is found by its localized text.
		TestStart.onEdt(() -> { w.selectTab(2); return null; });
		final AbstractButton tabToggle = TestStart.onEdt(() -> TestStart.find(w.universalTabPanel, AbstractButton.class, Messages.getString("VISUAL.PREVIEWS")));

		press(tabToggle);
		TestStart.waitFor(() -> w.isPreviewEnabled(), "visual mode");
		// Waits for three .lrtpreview files, for photo 2 to finish and then for idle, before the
		// previews are checked.
		TestStart.waitFor(() -> visualPreviews(dir).length == 3 && !w.photoList.getPhoto(2).isVisualPending(), "three visual previews");
		TestStart.waitIdle(w);

		assertTrue(w.previewsToggle.isSelected(), "the preview bar toggle follows the tab's");
		assertEquals(Messages.getString("PREVIEW.VISUAL"), w.infoLabelA.getText());
		for (int i = 0; i < 3; i++) {
			final PhotoSettings p = w.photoList.getPhoto(i);
			assertTrue(p.hasVisualPreview());
			// The brightness of each visual preview matches its grey divided by 256, for example
			// 170 / 256 ≈ 0.664, within 0.03.
			assertEquals((50 + 60 * i) / 256.0, p.getMeanBrightness(), 0.03, "brightness of visual preview " + i);
		}

		// the Basic tab works on the camera previews
		TestStart.onEdt(() -> { w.selectTab(1); return null; });
		assertFalse(w.isPreviewEnabled());
		assertFalse(tabToggle.isSelected());
		TestStart.onEdt(() -> { w.selectTab(2); return null; });
	}

	@Test
	void visualPreviewsAreRefusedForJpegFolders() throws Exception {
		final MainWindow w = TestStart.open(folderOfJpegs(dir, 90, 100));

		// Clicked with later so that the test thread is free to answer the refusal dialog; with
		// only JPEGs the mode stays off and no preview file is written.
		TestStart.later(w.previewsToggle::doClick);
		final JDialog refused = TestStart.dialog(Messages.getString("VISUAL.PREVIEWS.REQUIRE.1"));
		TestStart.click(refused, "OK");
		TestStart.waitIdle(w);

		assertFalse(w.isPreviewEnabled());
		assertFalse(w.previewsToggle.isSelected());
		assertEquals(0, visualPreviews(dir).length);
	}

	@Test
	void visualPreviewOlderThanItsSidecarIsMadeAnew() throws Exception {
		dng(dir, "raw0.dng", 80, "2021:06:15 10:20:10");
		dng(dir, "raw1.dng", 120, "2021:06:15 10:20:20");
		final MainWindow w = TestStart.open(dir);
		press(w.previewsToggle);
		TestStart.waitFor(() -> visualPreviews(dir).length == 2 && w.isPreviewEnabled(), "visual previews");
		TestStart.waitFor(() -> new File(dir, "raw0.xmp").exists(), "the sidecar");
		TestStart.waitIdle(w);

		final File preview = new File(dir, ".lrt/visual/raw0.lrtpreview");
		// Backdates the raw0 preview to 60 s before its sidecar, then waits until a preview with a
		// later modification time has been written, which ImageIO must still be able to read.
		final long old = new File(dir, "raw0.xmp").lastModified() - 60000;
		assertTrue(preview.setLastModified(old));

		TestStart.waitFor(() -> preview.exists() && preview.lastModified() > old, "a new visual preview");
		// The photo either already holds the new preview or is still waiting for it.
		assertTrue(w.photoList.getPhoto(0).hasVisualPreview() || w.photoList.getPhoto(0).isVisualPending());
		assertNotNull(ImageIO.read(preview));
	}
}
