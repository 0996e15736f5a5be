package javax.media.jai;

/**
 * Stand-in for JAI's Histogram (outside code that no package registry serves), as PhotoSettings
 * uses it: the counts per band and bin, a smoothed copy, and the mean per band. Bin i of a band
 * holds the samples v with lowValue + i * width <= v < lowValue + (i + 1) * width.
 */
public class Histogram {

	private final int[] numBins;

	private final double[] lowValue;

	private final double[] highValue;

	private final int[][] bins;

	/**
	 * Arrays of length 1 apply to every band.
	 */
	Histogram(int[] numBins, double[] lowValue, double[] highValue, int numBands) {
		this.numBins = new int[numBands];
		this.lowValue = new double[numBands];
		this.highValue = new double[numBands];
		this.bins = new int[numBands][];
		for (int b = 0; b < numBands; b++) {
			this.numBins[b] = numBins[numBins.length == 1 ? 0 : b];
			this.lowValue[b] = lowValue[lowValue.length == 1 ? 0 : b];
			this.highValue[b] = highValue[highValue.length == 1 ? 0 : b];
			this.bins[b] = new int[this.numBins[b]];
		}
	}

	void countSample(int band, double value) {
		if (value >= lowValue[band] && value < highValue[band]) {
			bins[band][(int) ((value - lowValue[band]) / getBinWidth(band))]++;
		}
	}

	private double getBinWidth(int band) {
		return (highValue[band] - lowValue[band]) / numBins[band];
	}

	public int[][] getBins() {
		return bins;
	}

	/**
	 * The mean per band, each bin counted at its low value. A band without counts gives NaN.
	 */
	public double[] getMean() {
		double[] mean = new double[bins.length];
		for (int b = 0; b < bins.length; b++) {
			double sum = 0.0;
			long total = 0;
			for (int i = 0; i < bins[b].length; i++) {
				sum += bins[b][i] * (lowValue[b] + i * getBinWidth(b));
				total += bins[b][i];
			}
			mean[b] = sum / total;
		}
		return mean;
	}

	/**
	 * Each count becomes the average of the counts within k bins on either side. Weighted, the
	 * bin itself weighs k + 1 and each step away one less (for k = 2: 1, 2, 3, 2, 1 out of 9);
	 * otherwise all weigh the same. Near the ends the window is cut off and the average is taken
	 * over the weights left.
	 */
	public Histogram getSmoothed(boolean isWeighted, int k) {
		Histogram smoothed = new Histogram(numBins, lowValue, highValue, bins.length);
		for (int b = 0; b < bins.length; b++) {
			for (int i = 0; i < bins[b].length; i++) {
				double sum = 0.0;
				double weights = 0.0;
				for (int j = Math.max(0, i - k); j <= Math.min(bins[b].length - 1, i + k); j++) {
					double w = isWeighted ? k + 1 - Math.abs(j - i) : 1;
					sum += w * bins[b][j];
					weights += w;
				}
				smoothed.bins[b][i] = (int) Math.round(sum / weights);
			}
		}
		return smoothed;
	}

}
