package javax.media.jai;

import java.awt.Shape;

/**
 * Stand-in for JAI's ROIShape (outside code that no package registry serves): the region of
 * interest that PhotoSettings hands to the "histogram" and "mean" operations. A pixel (x, y)
 * belongs to it when the shape contains that point.
 */
public class ROIShape {

	final Shape shape;

	public ROIShape(Shape shape) {
		this.shape = shape;
	}

}
