package app.io;

/**
 * Builds spline segments for x and y on their own, with the point index as the common parameter.
 */
public final class SplineInterpolator {
	private int pointCount;
	private final CubicPolynomial[] xCurve;
	private final CubicPolynomial[] yCurve;
	
	/**
	 * Creates an x/y curve from the points passed to this method
	 * 
	 * @param points
	 */
	public SplineInterpolator(float[][] points) {
		// At least two points are needed; with fewer, pointCount - 1 is zero or negative.
		this.pointCount = points.length;
		float[] x = new float[pointCount];
		float[] y = new float[pointCount];
		for (int i = 0; i < pointCount; i++) {
	      x[i] = points[i][0];
	      y[i] = points[i][1];
	    }

	    // Each curve has one segment per gap between points, for example 5 points give 4.
	    xCurve = ExifResult.computeSplines(pointCount - 1, x);
	    yCurve = ExifResult.computeSplines(pointCount - 1, y);
	}
	
	/**
	 * Computes an interpolated value.
	 * 
	 * @param x
	 *            an input value, clamped to the range 0 to pointCount - 1
	 * @param result
	 *            receives the interpolated x and y value
	 */
	public final void interpolate(float x, float[] result) {
		if (x < 0) x = 0;
		// Input is kept just under the last index so intX names a real segment and fractX stays
		// under 1.
		if (x >= pointCount - 1) x = pointCount - 1 - Math.ulp(pointCount - 1);
		int intX = (int) x;
		// For x=2.25, segment 2 is evaluated at 0.25.
		float fractX = x - intX;
		result[0] = xCurve[intX].evaluate(fractX);
		result[1] = yCurve[intX].evaluate(fractX);
	}
}
