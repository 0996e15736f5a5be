package solvazo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.ActionPanel;
import app.ui2.AutoSizeTabbedPane;
import app.ui2.GarnodexPanel2;
import app.ui2.GarnodexPanel3;
import solvazo.photo.KeyframeCurve;
import solvazo.photo.PhotoSettings;

/** Deflicker (simple, visual with refine and multi-pass, remove, recalculate) and holy grail wizard. */
class DeflickerJobsTest {

	/** Every other frame is brighter: the flicker the deflicker takes out. */
	private static final int[] FLICKER = {100, 125, 100, 125, 100, 125, 100, 125, 100, 125, 100, 125};

	@TempDir
	File dir;

	@Test
	void simpleDeflickerWritesCorrectionsAgainstTheFlickerAndRemoveTakesThemBack() throws Exception {
		for (int i = 0; i < FLICKER.length; i++) {
			TestStart.jpeg(dir, String.format("f%02d.jpg", i), FLICKER[i], String.format("2021:06:15 10:20:%02d", i * 2));
		}
		MainWindow w = TestStart.open(dir);
		TestStart.waitFor(() -> w.actions.garnodexAction.isEnabled(), "camera previews");
		GarnodexPanel2 simple = w.basicTabPanel.getGarnodexState();
		TestStart.onEdt(() -> {
			w.basicTabPanel.getGarnodexToggle().doClick();
			simple.getStrengthSlider().setValue(50);
			return null;
		});
		TestStart.waitIdle(w);
		TestStart.click(simple, Messages.getString("GARNODEX.APPLY"));
		TestStart.waitIdle(w);

		double[] ev = corrections(w);
		for (int i = 0; i < ev.length; i++) {
			assertTrue(FLICKER[i] > 110 ? ev[i] < -0.02 : ev[i] > 0.02, "frame " + i + ": " + ev[i]);
		}

		// saved into the frames, read back with the folder, and taken out again by Remove deflicker
		TestStart.click(w.basicTabPanel, Messages.getString("SAVE"));
		TestStart.waitIdle(w);
		TestStart.open(dir);
		assertArrayEquals(ev, corrections(w), 1e-6);
		assertTrue(w.actions.removeGarnodexAction.isEnabled());
		TestStart.onEdt(() -> { w.actions.removeGarnodexAction.actionPerformed(new ActionEvent(w, 0, "")); return null; });
		TestStart.waitIdle(w);
		assertArrayEquals(new double[ev.length], corrections(w));
		TestStart.onEdt(() -> { simple.getStrengthSlider().setValue(10); return null; });
	}

	@Test
	void recalculateMeasuresTheFramesInsideTheMovedReferenceArea() throws Exception {
		for (int i = 0; i < FLICKER.length; i++) {
			File f = new File(dir, String.format("f%02d.jpg", i));
			ImageIO.write(image(100, FLICKER[i] == 100 ? 40 : 220), "jpg", f);
			TestStart.exiftool(String.format("-DateTimeOriginal=2021:06:15 10:20:%02d", i * 2), f.getPath());
		}
		MainWindow w = TestStart.open(dir);
		TestStart.waitFor(() -> w.photoList.allHaveBytes(), "previews");
		assertTrue(w.photoList.getPhoto(1).getMeanValue() - w.photoList.getPhoto(0).getMeanValue() > 0.2);

		// the reference area dragged onto the left, steady half of the first frame
		TestStart.onEdt(() -> {
			KeyframeCurve area = w.photoList.getPhoto(0).getAdjustments();
			area.setX2(0.5f);
			area.setKeyframe(true);
			w.actions.recalcGarnodexAction.actionPerformed(new ActionEvent(w, 0, ""));
			return null;
		});
		TestStart.waitIdle(w);

		for (int i = 0; i < FLICKER.length; i++) {
			assertEquals(100 / 256.0, w.photoList.getPhoto(i).getMeanValue(), 0.01, "frame " + i);
		}
	}

	@Test
	void visualDeflickerAppliesRefinesResetsAndRunsItsPasses() throws Exception {
		for (int i = 0; i < FLICKER.length; i++) {
			File f = dng(dir, String.format("f%02d.dng", i), FLICKER[i]);
			TestStart.exiftool(String.format("-DateTimeOriginal=2021:06:15 10:20:%02d", i * 2), f.getPath());
		}
		MainWindow w = TestStart.open(dir);
		TestStart.waitFor(() -> w.photoList.allHaveBytes(), "camera previews");
		TestStart.later(() -> w.getVisualPreviewsToggle().doClick());
		TestStart.waitFor(() -> w.actions.garnodexVisualAction.isEnabled(), "visual previews");
		TestStart.waitIdle(w);
		// the next session opens the folder in visual mode, without the camera previews
		TestStart.open(dir);
		TestStart.waitFor(() -> w.photoList.allHaveCurve(), "visual previews again");

		JTabbedPane tabs = TestStart.onEdt(() -> TestStart.find(w, AutoSizeTabbedPane.class, null));
		GarnodexPanel3 visual = w.universalTabPanel.getGarnodexRefineState();
		TestStart.onEdt(() -> {
			tabs.setSelectedComponent(w.universalTabPanel);
			w.universalTabPanel.getGarnodexVisualToggle().doClick();
			visual.getSmoothSlider().setValue(50);
			return null;
		});
		TestStart.waitIdle(w);
		TestStart.click(visual, Messages.getString("GARNODEX.APPLY"));
		TestStart.waitIdle(w);
		double[] first = corrections(w);
		for (int i = 0; i < first.length; i++) {
			assertTrue(FLICKER[i] > 110 ? first[i] < -0.02 : first[i] > 0.02, "frame " + i + ": " + first[i]);
		}

		// refine adds half the flicker measured again in the new visual previews, which the stand-in
		// converter renders without the corrections
		TestStart.waitFor(() -> visualPreviewsSaved(w), "visual previews after saving");
		TestStart.click(visual, Messages.getString("GARNODEX.REFINE"));
		TestStart.waitIdle(w);
		assertCorrections(w, first, 1.5);

		// refine closed the section; it is opened again for the reset
		TestStart.onEdt(() -> { w.universalTabPanel.getGarnodexVisualToggle().doClick(); return null; });
		TestStart.waitIdle(w);
		TestStart.click(visual, Messages.getString("RESET"));
		TestStart.waitIdle(w);
		assertCorrections(w, first, 0);

		// the tab's Save closes the section; opening it again smooths the targets the reset cleared
		TestStart.click(w.universalTabPanel, Messages.getString("SAVE"));
		TestStart.waitIdle(w);
		TestStart.waitFor(() -> visualPreviewsSaved(w), "visual previews after the reset");
		TestStart.onEdt(() -> {
			w.universalTabPanel.getGarnodexVisualToggle().doClick();
			TestStart.find(visual, JCheckBox.class, Messages.getString("GARNODEX.MULTI.PASS")).doClick();
			return null;
		});
		TestStart.waitIdle(w);
		TestStart.click(visual, Messages.getString("GARNODEX.APPLY"));
		TestStart.waitIdle(w);
		// two passes: the first applies, the second refines once
		assertCorrections(w, first, 1.5);
		TestStart.onEdt(() -> {
			TestStart.find(visual, JCheckBox.class, Messages.getString("GARNODEX.MULTI.PASS")).doClick();
			visual.getSmoothSlider().setValue(10);
			w.universalTabPanel.clearSelections();
			return null;
		});
		TestStart.waitFor(() -> visualPreviewsSaved(w), "visual previews at the end");
		TestStart.waitIdle(w);
	}

	@Test
	void holyGrailWizardTakesOutTheExposureStepAndRotationTiltsTheCurve() throws Exception {
		// a sunset getting darker; at frame 6 the exposure time doubles and the frames jump brighter;
		// the last frame has the same exposure from twice the ISO instead
		for (int i = 0; i < 12; i++) {
			File f = TestStart.jpeg(dir, String.format("f%02d.jpg", i), 140 - 8 * i + (i < 6 ? 0 : 58), String.format("2021:06:15 19:20:%02d", i * 2));
			TestStart.exiftool(i < 6 || i == 11 ? "-ExposureTime=1/100" : "-ExposureTime=1/50", i == 11 ? "-ISO=200" : "-ISO=100", "-FNumber=8", "-ExposureMode=Manual", f.getPath());
		}
		MainWindow w = TestStart.open(dir);
		TestStart.onEdt(() -> { w.actions.initializeAction.actionPerformed(new ActionEvent(w, 0, "")); return null; });
		TestStart.waitIdle(w);
		TestStart.onEdt(() -> { w.actions.saveAction.actionPerformed(new ActionEvent(w, 0, "")); return null; });
		TestStart.waitIdle(w);
		TestStart.waitFor(() -> w.actions.autoKfAction.isEnabled(), "keyframes wizard");

		JTabbedPane tabs = TestStart.onEdt(() -> TestStart.find(w, AutoSizeTabbedPane.class, null));
		TestStart.onEdt(() -> { tabs.setSelectedComponent(w.universalTabPanel); return null; });
		java.util.concurrent.atomic.AtomicBoolean offEdt = new java.util.concurrent.atomic.AtomicBoolean();
		TestStart.onEdt(() -> { w.universalTabPanel.getEquidistantState().getKeyframeSlider().addChangeListener(e -> offEdt.compareAndSet(false, !javax.swing.SwingUtilities.isEventDispatchThread())); return null; });
		TestStart.onEdt(() -> { w.universalTabPanel.getAutoKeyframesToggle().doClick(); return null; });
		TestStart.waitIdle(w);
		assertEquals(2, w.photoList.getPhoto(5).getRating());
		assertEquals(3, w.photoList.getPhoto(6).getRating());
		assertFalse(offEdt.get(), "the keyframe slider moves on the event thread");
		// f/8 at 1/100 s and ISO 100 is EV 12.6; twice the time is one EV less, and so is twice the ISO
		assertEquals(Math.log(6400) / Math.log(2), w.photoList.getPhoto(0).getExposureValue(), 1e-9);
		assertEquals(-1.0, w.photoList.getPhoto(6).getExposureValue() - w.photoList.getPhoto(5).getExposureValue(), 1e-9);
		assertEquals(w.photoList.getPhoto(10).getExposureValue(), w.photoList.getPhoto(11).getExposureValue(), 1e-9);

		TestStart.onEdt(() -> { tabs.setSelectedComponent(w.universalTabPanel); w.universalTabPanel.getHolyGrailToggle().doClick(); return null; });
		TestStart.waitIdle(w);
		double[] hg = holyGrail(w);
		// the doubled exposure time is one EV; the correction steps down by it, in quarters
		assertEquals(-0.25, (hg[6] - hg[5]) - (hg[5] - hg[4]), 1e-6);
		int hgColumn = PhotoTableModel.fixedColumnCount + PhotoSettings.localExposure5Index;
		assertTrue(TestStart.onEdt(() -> w.getTable().getColumnModel().getColumn(hgColumn).getPreferredWidth()) > 0, "the HG column shows");

		ActionPanel wizard = (ActionPanel) w.universalTabPanel.getItem("HOLYGRAIL");
		TestStart.onEdt(() -> { TestStart.find(wizard, JSlider.class, null).setValue(50); return null; });
		TestStart.waitIdle(w);
		double[] tilted = holyGrail(w);
		assertEquals(50f, wizard.getRotation());
		assertEquals(0.5 / 12, (tilted[2] - tilted[1]) - (hg[2] - hg[1]), 1e-6);
		TestStart.onEdt(() -> { w.universalTabPanel.clearSelections(); return null; });
	}

	/** Saved, and every frame has its visual preview again, so the visual deflicker can start. */
	private static boolean visualPreviewsSaved(MainWindow w) {
		for (int i = 0; i < w.photoList.size(); i++) {
			if (!w.photoList.getPhoto(i).hasVisualPreview() || w.photoList.getPhoto(i).getMeanBrightness() == null) {
				return false;
			}
		}
		return !w.photoList.anyUnsavedChanges() && w.actions.garnodexVisualAction.isEnabled();
	}

	/** The Deflicker column: the exposure correction each frame got. */
	private static double[] corrections(MainWindow w) throws Exception {
		return TestStart.onEdt(() -> {
			double[] ev = new double[w.photoList.size()];
			for (int i = 0; i < ev.length; i++) {
				Object v = w.getTableModel().getValueAt(i, 6);
				ev[i] = v == null ? 0 : (Double) v;
			}
			return ev;
		});
	}

	private static void assertCorrections(MainWindow w, double[] first, double factor) throws Exception {
		double[] ev = corrections(w);
		for (int i = 0; i < ev.length; i++) {
			assertEquals(factor * first[i], ev[i], 0.1 * Math.abs(first[i]), "frame " + i);
		}
	}

	private static double[] holyGrail(MainWindow w) {
		double[] ev = new double[w.photoList.size()];
		for (int i = 0; i < ev.length; i++) {
			ev[i] = w.photoList.getPhoto(i).getLocalExposure5();
		}
		return ev;
	}

	/** 64x48 pixels, the left half in one grey and the right half in another. */
	private static BufferedImage image(int left, int right) {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new java.awt.Color(left, left, left));
		g.fillRect(0, 0, 32, 48);
		g.setColor(new java.awt.Color(right, right, right));
		g.fillRect(32, 0, 32, 48);
		return img;
	}

	/** A DNG whose only image is its preview: a grey 64x48 JPEG, which exiftool hands out as PreviewImage. */
	private static File dng(File dir, String name, int grey) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image(grey, grey), "jpg", out);
		byte[] jpeg = out.toByteArray();
		// NewSubfileType (reduced), size, 8-bit YCbCr, JPEG compression, one strip; DNGVersion 1.4
		int[][] tags = {{254, 4, 1, 1}, {256, 3, 1, 64}, {257, 3, 1, 48}, {258, 3, 3, 0}, {259, 3, 1, 7}, {262, 3, 1, 6},
				{273, 4, 1, 0}, {277, 3, 1, 3}, {278, 3, 1, 48}, {279, 4, 1, jpeg.length}, {50706, 1, 4, 0x0401}};
		int bits = 8 + 2 + tags.length * 12 + 4;
		ByteBuffer b = ByteBuffer.allocate(bits + 6 + jpeg.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put(new byte[] {'I', 'I', 42, 0}).putInt(8).putShort((short) tags.length);
		for (int[] t : tags) {
			b.putShort((short) t[0]).putShort((short) t[1]).putInt(t[2]);
			int v = t[0] == 258 ? bits : t[0] == 273 ? bits + 6 : t[3];
			if (t[1] == 3 && t[2] == 1) {
				b.putShort((short) v).putShort((short) 0);
			} else {
				b.putInt(v);
			}
		}
		b.putInt(0).putShort((short) 8).putShort((short) 8).putShort((short) 8).put(jpeg);
		File f = new File(dir, name);
		Files.write(f.toPath(), b.array());
		return f;
	}
}
