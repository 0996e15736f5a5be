package toxi.geom;

/**
 * Stand-in for toxiclibs' Vec2D (outside code that no package registry serves): a point with
 * public x and y, as SolvaZoMain.smoothValues builds and reads it.
 */
public class Vec2D {

	public float x;

	public float y;

	public Vec2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

}
