package app.math;

/**
 * Starts and ends slowly: the steps grow towards the middle frame and shrink again after it.
 */
public final class EasedTransition extends LinearTransition {

	@Override
	public final double progress(double t) {
		// Smoothstep, 3t² - 2t³: t=0.25 gives 0.15625 and t=0.5 gives 0.5, with zero slope at 0
		// and 1.
		return t * t * (3 - 2 * t);
	}
}
