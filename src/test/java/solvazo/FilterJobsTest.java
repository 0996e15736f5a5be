/*
 * Makes twelve small JPEGs an hour apart, each with its own hue and black band, opens them, and
 * shows the Filter section of the Longterm tab through openFilter. The tests then work that
 * section: the time window spinners select table rows, opening the section measures every frame,
 * and the licence-locked controls stay disabled. Each test ends by clicking the filter toggle
 * again, which closes the section.
 */
package solvazo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.AutoSizeTabbedPane;
import app.ui2.FilterPanel;

/** Contrast and hue, filter frames by luminance, contrast, hue and time window; reset. */
class FilterJobsTest {

	@TempDir
	File dir;

	@Test
	void timeWindowKeepsTheFramesFromItsStartUpToItsEndAndResetSelectsAllAgain() throws Exception {
		FilterPanel filter = openFilter();
		MainWindow w = TestStart.window();
		// frames taken at 06:30, 07:30 ... 17:30; the window 10:30 to 15:30 keeps 10:30 but not 15:30
		TestStart.onEdt(() -> {
			// The spinners come back in depth-first order: start hour, start minute, end hour, end
			// minute.
			JSpinner[] time = spinners(filter);
			time[0].setValue("10");
			time[1].setValue("30");
			time[2].setValue("15");
			time[3].setValue("30");
			return null;
		});
		TestStart.waitIdle(w);
		// Row i was taken at (6 + i):30. Rows 4 to 8 cover 10:30 to 14:30; 15:30 is row 9 and
		// falls outside, leaving 5 of 12.
		assertArrayEquals(new int[] {4, 5, 6, 7, 8}, TestStart.onEdt(() -> w.getTable().getSelectedRows()));
		assertTrue(TestStart.texts(filter).contains("5 / 12"));

		TestStart.click(filter, Messages.getString("RESET"));
		TestStart.waitIdle(w);
		// Reset selects all twelve rows again, and the label shows 12 / 12.
		assertEquals(12, (int) TestStart.onEdt(() -> w.getTable().getSelectedRowCount()));
		assertTrue(TestStart.texts(filter).contains("12 / 12"));
		TestStart.onEdt(() -> { w.longtermTabPanel.getFilterToggle().doClick(); return null; });
	}

	@Test
	void openingTheFilterMeasuresContrastAndHueOfEveryFrame() throws Exception {
		openFilter();
		MainWindow w = TestStart.window();
		Set<Double> contrasts = new HashSet<>();
		Set<Double> hues = new HashSet<>();
		for (int i = 0; i < 12; i++) {
			// rawMeanValue and outputHeight are read here as the measured contrast and hue. Twelve
			// distinct values show that each frame was measured on its own.
			contrasts.add(w.photoList.getPhoto(i).rawMeanValue);
			hues.add(w.photoList.getPhoto(i).outputHeight);
		}
		// A null from any frame would mean that frame was never measured.
		assertFalse(contrasts.contains(null) || hues.contains(null), "contrasts " + contrasts + ", hues " + hues);
		assertEquals(12, contrasts.size());
		assertEquals(12, hues.size());
		TestStart.onEdt(() -> { w.longtermTabPanel.getFilterToggle().doClick(); return null; });
	}

	@Test
	void luminanceContrastAndHueFilteringNeedTheLicence() throws Exception {
		FilterPanel filter = openFilter();
		TestStart.onEdt(() -> {
			assertFalse(TestStart.find(filter, AbstractButton.class, Messages.getString("FILTER.IMAGES")).isEnabled());
			assertTrue(TestStart.find(filter, JLabel.class, Messages.getString("FEATURE.IN.COMMERCIAL.VERSION")).isShowing());
			for (JSlider smoothing : components(filter, JSlider.class)) {
				// Hidden sliders are skipped; only the visible ones must be disabled.
				if (smoothing.isVisible()) {
					assertFalse(smoothing.isEnabled());
				}
			}
			TestStart.window().longtermTabPanel.getFilterToggle().doClick();
			return null;
		});
	}

	/**
	 * Twelve frames an hour apart, each of its own hue with a black band of its own width, opened,
	 * and the Filter section of the Longterm tab shown.
	 */
	private FilterPanel openFilter() throws Exception {
		for (int i = 0; i < 12; i++) {
			BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			// Hue (i + 1) / 13 gives twelve different hues, from 1/13 to 12/13.
			g.setColor(Color.getHSBColor((i + 1) / 13f, 0.8f, 0.8f));
			// The fill starts at x = 4 + 2i, so a black strip of that width stays on the left: 4
			// px for frame 0 and 26 px for frame 11.
			g.fillRect(4 + 2 * i, 0, 64, 48);
			File f = new File(dir, String.format("f%02d.jpg", i));
			ImageIO.write(img, "jpg", f);
			// The hour is 6 + i, giving 06:30 for frame 0 up to 17:30 for frame 11.
			TestStart.exiftool(String.format("-DateTimeOriginal=2021:06:15 %02d:30:00", 6 + i), f.getPath());
		}
		MainWindow w = TestStart.open(dir);
		JTabbedPane tabs = TestStart.onEdt(() -> TestStart.find(w, AutoSizeTabbedPane.class, null));
		TestStart.onEdt(() -> {
			tabs.setSelectedComponent(w.longtermTabPanel);
			w.longtermTabPanel.getFilterToggle().doClick();
			return null;
		});
		TestStart.waitIdle(w);
		return w.longtermTabPanel.getFilterPanel();
	}

	/** Start hour, start minute, end hour, end minute. */
	private static JSpinner[] spinners(FilterPanel filter) {
		return components(filter, JSpinner.class).toArray(new JSpinner[0]);
	}

	/**
	 * Walks the tree depth-first in child order. A matching component is collected and not
	 * searched further, and non-matching containers are descended into.
	 */
	private static <T> List<T> components(java.awt.Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			} else if (child instanceof java.awt.Container) {
				found.addAll(components((java.awt.Container) child, type));
			}
		}
		return found;
	}
}
