package javax.media.jai;

import java.awt.Image;

/**
 * Stand-in for JAI's RenderedOp (outside code that no package registry serves): the result of
 * JAI.create, holding the one property its operation computes ("histogram" or "mean").
 */
public class RenderedOp {

	private final String name;

	private final Object value;

	RenderedOp(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public Object getProperty(String name) {
		return this.name.equalsIgnoreCase(name) ? value : Image.UndefinedProperty;
	}

}
