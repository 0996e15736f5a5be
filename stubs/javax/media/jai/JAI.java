package javax.media.jai;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

/**
 * Stand-in for JAI's operation registry (outside code that no package registry serves), with the
 * two operations PhotoSettings creates, both computed from the source image's pixels:
 * "histogram" (source; ROIShape or null for the whole image, x period, y period, bins per band,
 * low values, high values) gives the property "histogram", a Histogram; "mean" (source; ROIShape
 * or null, x period, y period) gives the property "mean", a double[] with one mean per band.
 * The hints are not used.
 */
public final class JAI {

	private JAI() {
	}

	/**
	 * Computes the result at once, while JAI defers the work until a property is asked for.
	 */
	public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints) {
		RenderedImage source = args.getRenderedSource(0);
		ROIShape roi = (ROIShape) args.getObjectParameter(0);
		int xPeriod = args.getIntParameter(1);
		int yPeriod = args.getIntParameter(2);
		if ("histogram".equalsIgnoreCase(opName)) {
			Histogram histogram = new Histogram((int[]) args.getObjectParameter(3), (double[]) args.getObjectParameter(4), (double[]) args.getObjectParameter(5), source.getSampleModel().getNumBands());
			scan(source, roi, xPeriod, yPeriod, histogram);
			return new RenderedOp("histogram", histogram);
		}
		if ("mean".equalsIgnoreCase(opName)) {
			return new RenderedOp("mean", scan(source, roi, xPeriod, yPeriod, null));
		}
		throw new IllegalArgumentException("Unknown operation: " + opName);
	}

	/**
	 * Visits every xPeriod-th pixel of every yPeriod-th row, counted from the image's origin, that
	 * lies in the region; counts each band's sample into the histogram when there is one, and
	 * returns the mean sample per band (NaN for an empty region).
	 */
	private static double[] scan(RenderedImage source, ROIShape roi, int xPeriod, int yPeriod, Histogram histogram) {
		int numBands = source.getSampleModel().getNumBands();
		double[] sums = new double[numBands];
		long count = 0;
		Rectangle area = new Rectangle(source.getMinX(), source.getMinY(), source.getWidth(), source.getHeight());
		if (roi != null) {
			area = area.intersection(roi.shape.getBounds());
		}
		if (!area.isEmpty()) {
			Raster data = source.getData(area);
			for (int y = source.getMinY(); y < area.y + area.height; y += yPeriod) {
				for (int x = source.getMinX(); x < area.x + area.width; x += xPeriod) {
					if (y < area.y || x < area.x || (roi != null && !roi.shape.contains(x, y))) {
						continue;
					}
					for (int b = 0; b < numBands; b++) {
						double value = data.getSampleDouble(x, y, b);
						sums[b] += value;
						if (histogram != null) {
							histogram.countSample(b, value);
						}
					}
					count++;
				}
			}
		}
		for (int b = 0; b < numBands; b++) {
			sums[b] /= count;
		}
		return sums;
	}

}
