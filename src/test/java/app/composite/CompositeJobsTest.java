/*
 * Drives the composite dialog end to end through the main window. Each test writes flat grey JPEG
 * frames into a temporary sequence folder, opens the dialog from its menu action and picks the
 * folder. It then sets sliders and options on the event thread, presses create and reads back the
 * composite written beside the sequence. Pixel checks sample stripe centres, so each expected grey
 * follows from frame order, stripe count and stripe width.
 */
package app.composite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.SolvaZoMain;
import solvazo.TestStart;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;

/** Composite: the dialog from the menu, its stripes and options, the composite file. */
class CompositeJobsTest {

	/**
	 * JUnit gives each test a fresh folder; sequences and composites are both written into it.
	 */
	@TempDir
	File dir;

	/** Frames of 64 x 48 px, each one flat grey of the given level, in name order. */
	private File sequence(String name, int... greys) throws Exception {
		final File seq = new File(dir, name);
		seq.mkdir();
		for (int i = 0; i < greys.length; i++) {
			final BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			final java.awt.Graphics g = img.getGraphics();
			g.setColor(new java.awt.Color(greys[i], greys[i], greys[i]));
			g.fillRect(0, 0, 64, 48);
			// Names f0, f1, … sort in the order written only up to ten frames, and the tests use
			// at most four.
			ImageIO.write(img, "jpg", new File(seq, "f" + i + ".jpg"));
		}
		return seq;
	}

	/** Opens the composite dialog from its menu action and chooses the sequence in its folder chooser. */
	private static CompositeDialog open(File seq) throws Exception {
		// Sound rendering is switched off in the shared settings before the dialog opens.
		final MainWindow w = TestStart.window();
		SolvaZoMain.renderSound = false;
		TestStart.later(() -> w.actions.createCompositeAction.actionPerformed(new ActionEvent(w, ActionEvent.ACTION_PERFORMED, "COMPOSITE")));
		final CompositeDialog d = (CompositeDialog) TestStart.dialog(Messages.getString("COMPOSITE.CREATE"));
		TestStart.click(d, Messages.getString("CHOOSE"));
		final JDialog chooser = TestStart.dialog(Messages.getString("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"));
		TestStart.onEdt(() -> {
			// The folder is set on the chooser component directly, on the event thread, instead of
			// through its tree.
			TestStart.find(chooser, JDirectoryChooser.class, null).setSelectedFile(seq);
			return null;
		});
		TestStart.click(chooser, "OK");
		// Both the path in the input field and a finished preview job are awaited before any
		// option is changed.
		TestStart.waitFor(() -> seq.getPath().equals(d.inputField.getText()) && d.previewJob.isDone(), "the sequence and its preview");
		// no file manager to reveal in here
		TestStart.onEdt(() -> {
			TestStart.find(d, AbstractButton.class, Messages.getString("OPEN.IN") + " Finder").setSelected(false);
			return null;
		});
		return d;
	}

	private static void set(CompositeDialog d, String option, boolean selected) throws Exception {
		TestStart.onEdt(() -> {
			// Finds the option's button by its localized label and sets its state on the event
			// thread.
			TestStart.find(d, AbstractButton.class, Messages.getString(option)).setSelected(selected);
			return null;
		});
	}

	/** Presses the create button, with Shift when the dialog is to stay open, and reads the composite written. */
	private static BufferedImage create(CompositeDialog d, File out, boolean shift) throws Exception {
		// Deleting the old file first means the wait below can only end on the newly written
		// composite; otherwise a later create into the same file would return at once.
		out.delete();
		final AbstractButton create = TestStart.onEdt(() -> TestStart.find(d, AbstractButton.class, Messages.getString("COMPOSITE.CREATE")));
		TestStart.onEdt(() -> {
			for (ActionListener l : create.getActionListeners()) {
				// Calling each listener directly lets the event carry SHIFT_MASK in its modifiers.
				l.actionPerformed(new ActionEvent(create, ActionEvent.ACTION_PERFORMED, "", shift ? ActionEvent.SHIFT_MASK : 0));
			}
			return null;
		});
		TestStart.waitFor(out::exists, "the composite " + out);
		TestStart.waitIdle(TestStart.window());
		return ImageIO.read(out);
	}

	private static int grey(BufferedImage img, int x, int y) {
		// The frames have equal red, green and blue, so the low byte (blue) gives the grey level.
		return img.getRGB(x, y) & 0xff;
	}

	private static void assertGrey(int expected, BufferedImage img, int x, int y) {
		// JPEG compression shifts flat greys slightly, so any level within 7 of the expected one
		// passes.
		assertTrue(Math.abs(expected - grey(img, x, y)) < 8, "grey at " + x + "," + y + ": " + grey(img, x, y) + ", not " + expected);
	}

	@Test
	void createLaysTheFramesSideBySideAsStripesNextToTheSequence() throws Exception {
		// Four frames 70 apart and four stripes give 64 / 4 = 16 px each, so stripe k covers x =
		// 16k to 16k+15 and is sampled at 16k+8; e.g. k = 2 at x = 40 shows 160.
		final File seq = sequence("LRT_Day", 20, 90, 160, 230);
		// Set true here; open() unticks the reveal box, so the stored setting must end false.
		SolvaZoMain.renderReveal = true;
		final CompositeDialog d = open(seq);
		TestStart.onEdt(() -> {
			d.stripesSlider.setValue(4);
			d.fadeSlider.setValue(0);
			return null;
		});
		assertTrue(TestStart.texts(d).contains("16 px"), "stripe width");
		assertTrue(TestStart.texts(d).contains("64 x 48 px"), "dimensions");

		// The output name drops the LRT_ prefix, appends _comp.jpg and sits in the sequence's
		// parent folder.
		final BufferedImage comp = create(d, new File(dir, "Day_comp.jpg"), false);

		assertEquals(64, comp.getWidth());
		assertEquals(48, comp.getHeight());
		for (int k = 0; k < 4; k++) {
			assertGrey(20 + 70 * k, comp, 16 * k + 8, 24);
		}
		// Without Shift the dialog closes, and the stripe count and transition it used are stored
		// in SolvaZoMain.
		assertFalse(d.isVisible(), "dialog closed");
		assertEquals(4, SolvaZoMain.compositeStripes);
		assertEquals(0, SolvaZoMain.compositeTransition);
		assertFalse(SolvaZoMain.renderReveal, "the unticked reveal box is kept");
	}

	@Test
	void choosingTwoSequencesMakesTheCompositeOfEach() throws Exception {
		final File a = sequence("LRT_A", 40, 40);
		final File b = sequence("LRT_B", 200, 200);
		final CompositeDialog d = open(a);
		TestStart.click(d, Messages.getString("CHOOSE"));
		final JDialog chooser = TestStart.dialog(Messages.getString("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"));
		TestStart.onEdt(() -> {
			TestStart.find(chooser, JDirectoryChooser.class, null).setSelectedFiles(new File[] {a, b});
			return null;
		});
		TestStart.click(chooser, "OK");
		// Choosing two folders at once brings up a confirmation; answering Yes renders one
		// composite per sequence, each named after its folder.
		TestStart.click(TestStart.dialog(Messages.getString("RENDER.MULTIPLE.FILES")), Messages.getString("YES"));
		final File compA = new File(dir, "A_comp.jpg");
		final File compB = new File(dir, "B_comp.jpg");
		TestStart.waitFor(() -> compA.exists() && compB.exists(), "both composites");
		TestStart.waitIdle(TestStart.window());
		// Both frames of each sequence share one grey, so the centre pixel shows that grey
		// whatever the stripe layout.
		assertGrey(40, ImageIO.read(compA), 32, 24);
		assertGrey(200, ImageIO.read(compB), 32, 24);
	}

	@Test
	void directionInvertTrimFreezeAndTransitionShapeTheStripes() throws Exception {
		final File seq = sequence("LRT_Dusk", 20, 90, 160, 230);
		final CompositeDialog d = open(seq);
		final File out = new File(dir, "Dusk_comp.jpg");
		set(d, "OVERWRITE", true);
		TestStart.onEdt(() -> {
			d.stripesSlider.setValue(4);
			d.fadeSlider.setValue(0);
			return null;
		});
		set(d, "DIRECTION.VERTICAL", true);
		set(d, "DIRECTION.INVERT", true);
		// Vertical and inverted: stripes are 48 / 4 = 12 px tall, sampled at y = 12k+6, and the
		// last frame comes first, so k = 0 shows 230 and k = 3 shows 20. Shift keeps the dialog
		// open for the further runs into the same file.
		BufferedImage comp = create(d, out, true);
		for (int k = 0; k < 4; k++) {
			assertGrey(230 - 70 * k, comp, 32, 12 * k + 6);
		}

		set(d, "DIRECTION.HORIZONTAL", true);
		set(d, "DIRECTION.INVERT", false);
		// the first half of the frames is removed: two frames are left for the four stripes
		TestStart.onEdt(() -> {
			d.startSlider.setValue(50);
			return null;
		});
		// With two frames left, the stripe slider drops from 4 to 2, giving 32 px stripes sampled
		// at x = 16 (160) and 48 (230).
		assertEquals(2, d.stripesSlider.getValue());
		comp = create(d, out, true);
		assertGrey(160, comp, 16, 24);
		assertGrey(230, comp, 48, 24);

		// the left half stays frozen on the first frame, the stripes share the right half
		TestStart.onEdt(() -> {
			d.startSlider.setValue(0);
			d.stripesSlider.setValue(4);
			// Crop start 50 freezes x 0 to 31 on frame 20. The four stripes then get 32 / 4 = 8 px
			// each from x = 32, so x = 35, 43 and 60 fall in stripes 0, 1 and 3 (20, 90, 230).
			d.cropStartSlider.setValue(50);
			return null;
		});
		comp = create(d, out, true);
		assertGrey(20, comp, 16, 24);
		assertGrey(20, comp, 35, 24);
		assertGrey(90, comp, 43, 24);
		assertGrey(230, comp, 60, 24);

		// a slight transition on narrow stripes still makes the composite
		TestStart.onEdt(() -> {
			d.cropStartSlider.setValue(0);
			d.fadeSlider.setValue(5);
			return null;
		});
		comp = create(d, out, true);
		// Back to four 16 px stripes; x = 40 is the centre of stripe 2, which must still show 160
		// with a fade value of 5.
		assertGrey(160, comp, 40, 24);

		// a full transition fades each stripe in over its whole width
		TestStart.onEdt(() -> {
			d.cropStartSlider.setValue(0);
			d.stripesSlider.setValue(2);
			// Two 32 px stripes with fade 100: the first stays 20 at x = 10, while the second must
			// rise from under 70 near its left edge (x = 36) to over 140 near its right (x = 60).
			d.fadeSlider.setValue(100);
			return null;
		});
		comp = create(d, out, false);
		assertGrey(20, comp, 10, 24);
		assertTrue(grey(comp, 36, 24) < 70 && grey(comp, 60, 24) > 140, "fade from " + grey(comp, 36, 24) + " to " + grey(comp, 60, 24));
	}

	@Test
	void fullSizeCompositeKeepsEveryPixelColumn() throws Exception {
		final File seq = new File(dir, "LRT_Lines");
		seq.mkdir();
		for (int i = 0; i < 2; i++) {
			final BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			// Even columns are white and odd ones stay black, the zero value of a new TYPE_INT_RGB
			// image, so neighbouring columns differ by 255.
			for (int x = 0; x < 64; x += 2) {
				for (int y = 0; y < 48; y++) {
					img.setRGB(x, y, 0xffffff);
				}
			}
			ImageIO.write(img, "jpg", new File(seq, "f" + i + ".jpg"));
		}
		final CompositeDialog d = open(seq);
		TestStart.onEdt(() -> {
			d.stripesSlider.setValue(2);
			d.fadeSlider.setValue(0);
			return null;
		});

		final BufferedImage comp = create(d, new File(dir, "Lines_comp.jpg"), false);

		int contrast = 0;
		for (int x = 1; x < 63; x++) {
			contrast += Math.abs(grey(comp, x, 24) - grey(comp, x - 1, 24));
		}
		// x runs from 1 to 62, giving 62 differences. An average above 100 holds only if the
		// alternating columns survive; any averaging of neighbours would pull it towards zero.
		assertTrue(contrast / 62 > 100, "neighbouring columns differ by " + contrast / 62 + " on average");
	}

	@Test
	void previewShowsTheStripesAndIsRedoneOnRequest() throws Exception {
		final File seq = sequence("LRT_Noon", 20, 230);
		final CompositeDialog d = open(seq);
		TestStart.onEdt(() -> {
			d.stripesSlider.setValue(2);
			d.fadeSlider.setValue(0);
			// Clearing the image makes the wait below end only on a preview made after the click.
			d.previewImage = null;
			return null;
		});

		TestStart.click(d, "Create preview");

		TestStart.waitFor(() -> d.previewImage != null && d.previewJob.isDone(), "the preview");
		final BufferedImage preview = d.previewImage;
		assertEquals(d.previewWidth, preview.getWidth());
		// With two stripes, the quarter and three-quarter widths are the stripe centres, whatever
		// width the preview has.
		assertGrey(20, preview, preview.getWidth() / 4, preview.getHeight() / 2);
		assertGrey(230, preview, preview.getWidth() * 3 / 4, preview.getHeight() / 2);
		TestStart.click(d, Messages.getString("CANCEL"));
		// Cancel is checked by waiting for the dialog to hide.
		TestStart.waitFor(() -> !d.isVisible(), "the dialog to close");
	}
}
