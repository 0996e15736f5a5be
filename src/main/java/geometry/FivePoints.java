/*
 * Holds five 2D points plus a width and height taken from the first two. The six-argument
 * constructor fills points 3 and 4 as the other corners of the box spanned by points 0 and 1.
 */
package geometry;

public final class FivePoints {
    public FivePoints(double x0, double y0, double x1, double y1, double x2, double y2) {
        // x0 + x1 - x0 equals x1, so point 3 is (x1, y0) and point 4 is (x0, y1). For example,
        // (0,0) and (4,3) give (4,0) and (0,3).
        this(x0, y0, x1, y1, x2, y2, x0 + x1 - x0, y0, x0, y0 + y1 - y0);
    }

    public FivePoints(double x0, double y0, double x1, double y1,
            double x2, double y2, double x3, double y3,
            double x4, double y4) {
        this.x0 = x0;
        this.x1 = x1;
        this.y0 = y0;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
        this.x4 = x4;
        this.y4 = y4;
        // Width and height are computed once; later writes to the public coordinates do not change
        // them.
        this.width = this.x1 - this.x0;
        this.height = this.y1 - this.y0;
    }

    public double x0 = 0.0;
    public double y0 = 0.0;
    public double x1 = 0.0;
    public double y1 = 0.0;

    public double x2 = 0.0;
    public double y2 = 0.0;
    public double width = 0.0;
    public double height = 0.0;

    public double x3 = 0.0;
    public double y3 = 0.0;
    public double x4 = 0.0;
    public double y4 = 0.0;
}
