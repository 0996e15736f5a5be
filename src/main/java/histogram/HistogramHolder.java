package histogram;

/**
 * Holds the smoothed histogram of a photo's preview: 256 bins for each band.
 */
public final class HistogramHolder {
	private int[][] bins;

	/**
	 * Keeps the caller's array itself, so later changes to it by the caller show through here.
	 */
	public final void setBins(int[][] bins) {
		this.bins = bins;
	}
}
