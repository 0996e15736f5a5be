package toxi.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for toxiclibs' Spline2D (outside code that no package registry serves), as
 * SolvaZoMain.smoothValues uses it: a cardinal spline through the given points. The tangent at
 * a point is (1 - tightness) times half the step from the point before it to the point after it
 * (the end points use their one neighbour), so tightness 0 gives a Catmull-Rom curve and higher
 * values pull the curve tighter towards straight runs between the points.
 */
public class Spline2D {

	private final List<Vec2D> points;

	private float tightness;

	public Spline2D(List<Vec2D> points) {
		this.points = points;
	}

	public void setTightness(float tightness) {
		this.tightness = tightness;
	}

	/**
	 * Returns the curve as res vertices per stretch between neighbouring points, the first of
	 * each stretch being its start point, then the last point: (n - 1) * res + 1 vertices for n
	 * points, none for none.
	 */
	public List<Vec2D> computeVertices(int res) {
		List<Vec2D> vertices = new ArrayList<Vec2D>();
		int n = points.size();
		for (int i = 0; i < n - 1; i++) {
			Vec2D p0 = points.get(i);
			Vec2D p1 = points.get(i + 1);
			Vec2D m0 = tangent(i);
			Vec2D m1 = tangent(i + 1);
			for (int s = 0; s < res; s++) {
				float t = s / (float) res;
				float t2 = t * t;
				float t3 = t2 * t;
				float h00 = 2 * t3 - 3 * t2 + 1;
				float h10 = t3 - 2 * t2 + t;
				float h01 = -2 * t3 + 3 * t2;
				float h11 = t3 - t2;
				vertices.add(new Vec2D(h00 * p0.x + h10 * m0.x + h01 * p1.x + h11 * m1.x, h00 * p0.y + h10 * m0.y + h01 * p1.y + h11 * m1.y));
			}
		}
		if (n > 0) {
			Vec2D last = points.get(n - 1);
			vertices.add(new Vec2D(last.x, last.y));
		}
		return vertices;
	}

	private Vec2D tangent(int i) {
		Vec2D before = points.get(Math.max(0, i - 1));
		Vec2D after = points.get(Math.min(points.size() - 1, i + 1));
		float scale = (1 - tightness) / 2;
		return new Vec2D((after.x - before.x) * scale, (after.y - before.y) * scale);
	}

}
