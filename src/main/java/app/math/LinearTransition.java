package app.math;

import java.util.Vector;

/**
 * Moves the value from the first to the last frame in equal steps. Subclasses change the shape
 * of the way through progress.
 */
public class LinearTransition implements VectorTransform {

	/**
	 * Expects at least two values, the two keyframes, given as Numbers.
	 */
	public Vector transform(Vector values, String valueClass) {
		int n = values.size();
		double first = ((Number) values.get(0)).doubleValue();
		double last = ((Number) values.get(n - 1)).doubleValue();
		// The first and the last frame are the keyframes and keep their values.
		Vector result = new Vector();
		result.add(values.get(0));
		for (int i = 1; i < n - 1; i++) {
			// Frame i sits at i/(n-1) of the run. For example, with 5 frames from 0 to 8, frame 1
			// gets 2 in the linear case.
			double value = first + (last - first) * progress((double) i / (n - 1));
			// Integer columns take the nearest whole number.
			if (valueClass.equals("java.lang.Integer")) {
				// Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2.
				result.add(Integer.valueOf((int) Math.round(value)));
			} else {
				result.add(Double.valueOf(value));
			}
		}
		result.add(values.get(n - 1));
		return result;
	}

	/**
	 * The share of the change reached at the share t of the frames, both 0..1.
	 */
	public double progress(double t) {
		return t;
	}
}
