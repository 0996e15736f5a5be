package app.preview;

import app.math.LinearTransition;

/**
 * The curve of the curved transition, set by the sliders of the transition panel. It is a cubic
 * Bezier curve from (0,0) to (1,1) that leaves the start at startAngle and reaches the end at
 * endAngle (degrees above the horizontal); slope is the length of both handles, so 0 gives a
 * straight line and larger values a steeper middle.
 */
public final class CurvedTransition extends LinearTransition {
	public double slope = 0.5;
	public int startAngle = 0;
	public int endAngle = 0;

	@Override
	public final double progress(double t) {
		// The handle points. With slope 0.5 and both angles 0, they are (0.5, 0) and (0.5, 1).
		double x1 = slope * Math.cos(Math.toRadians(startAngle));
		double y1 = slope * Math.sin(Math.toRadians(startAngle));
		double x2 = 1 - slope * Math.cos(Math.toRadians(endAngle));
		double y2 = 1 - slope * Math.sin(Math.toRadians(endAngle));
		// x grows along the curve for handles of up to 1, so the curve parameter of t is found by
		// halving.
		double lo = 0;
		double hi = 1;
		// 60 halvings shrink the interval to 2^-60, below double precision for parameters in 0..1.
		for (int i = 0; i < 60; i++) {
			double u = (lo + hi) / 2;
			if (bezier(u, x1, x2) < t) {
				lo = u;
			} else {
				hi = u;
			}
		}
		// The progress is the curve's y at the parameter whose x is t.
		return bezier((lo + hi) / 2, y1, y2);
	}

	/**
	 * One coordinate of a cubic Bezier whose end points are 0 and 1, with handles p1 and p2.
	 */
	private static double bezier(double u, double p1, double p2) {
		double v = 1 - u;
		return 3 * v * v * u * p1 + 3 * v * u * u * p2 + u * u * u;
	}
}
