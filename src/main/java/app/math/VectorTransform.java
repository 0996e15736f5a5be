package app.math;

import java.util.Vector;

/**
 * A transition between the first and the last of a run of frames. The values of the run go in,
 * one per frame, and one value per frame comes back.
 */
public interface VectorTransform {

	/**
	 * @param values		- the values of the frames; the first and the last are set
	 * @param valueClass	- "java.lang.Double" or "java.lang.Integer", the type of the results
	 * @return the new values, one per frame
	 */
	public Vector transform(Vector values, String valueClass);
}
