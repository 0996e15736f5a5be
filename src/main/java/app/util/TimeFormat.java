package app.util;

import org.apache.commons.math.util.MathUtils;

/**
 * Rounds stored values and writes durations for the log.
 */
public final class TimeFormat {

	/**
	 * Rounds half up to the given number of decimals, e.g. round(0.125, 2) gives 0.13.
	 */
	public static double round(double value, int decimals) {
		return MathUtils.round(value, decimals);
	}

	/**
	 * A duration in milliseconds as h:mm:ss.SSS, e.g. 83456 gives 0:01:23.456.
	 */
	public static String format(long millis) {
		// Hours are not reduced modulo 24, so 90000000 gives 25:00:00.000.
		return String.format("%d:%02d:%02d.%03d", millis / 3600000, (millis / 60000) % 60, (millis / 1000) % 60, millis % 1000);
	}
}
