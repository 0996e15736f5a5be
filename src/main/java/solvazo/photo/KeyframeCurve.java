/*
 * Stores two curve control points, (x1, y1) and (x2, y2), in a four-slot Float array in that
 * order, plus a keyframe flag. Values come from floats, from a semicolon-separated string, or from
 * single-slot writes through setValue, which PhotoSequence uses when it interpolates one component
 * at a time.
 */
package solvazo.photo;

import java.util.Arrays;

/**
 * Defines the two control points and keyframe status of a curve.
 */
public final class KeyframeCurve {
    /**
     * Slots 0 to 3 hold x1, y1, x2, y2, and these starting values are the same ones reset()
     * restores.
     */
    private Float values[] = {0.0f, 0.0f, 1.0f, 1.0f};
    private boolean keyframe = false;

    /**
     * Returns the live array rather than a copy, so writes through it change this curve.
     */
    final Float[] getValues() {
        return values;
    }
    public KeyframeCurve() {}

    public KeyframeCurve(float x1, float y1, float x2, float y2, boolean isKeyFrame) {
        values[0] = x1;
        values[1] = y1;
        values[2] = x2;
        values[3] = y2;
        keyframe = isKeyFrame;

    }

    public KeyframeCurve(String curve, boolean isKeyDrame) {

        // Field 0 of the split is skipped, so "c;0.25;0.1;0.75;0.9" gives x1=0.25, y1=0.1,
        // x2=0.75, y2=0.9. Fewer than five fields throws ArrayIndexOutOfBoundsException, and a
        // non-numeric field throws NumberFormatException.
        String[] values = curve.split(";");
        this.values[0] = Float.parseFloat(values[1]);
        this.values[1] = Float.parseFloat(values[2]);
        this.values[2] = Float.parseFloat(values[3]);
        this.values[3] = Float.parseFloat(values[4]);
        keyframe = isKeyDrame;
    }

    public final void reset() {
        values[0] = 0.0f;
        values[1] = 0.0f;
        values[2] = 1.0f;
        values[3] = 1.0f;
        keyframe = false;
    }

    public final void setValue(int i, Float value) {
        values[i] = value;
    }

    public final float getX1() {
        return values[0];
    }

    public final void setX1(float x1) {
        values[0] = x1;
    }

    public final float getY1() {
        return values[1];
    }

    public final void setY1(float y1) {
        values[1] = y1;
    }

    public final float getX2() {
        return values[2];
    }

    public final void setX2(float x2) {
        values[2] = x2;
    }

    public final float getY2() {
        return values[3];
    }

    public final void setY2(float y2) {
        values[3] = y2;
    }

    public final boolean isKeyframe() {
        return keyframe;
    }

    public final void setKeyframe(boolean keyframe) {
        this.keyframe = keyframe;
    }

    public final boolean sameAs(KeyframeCurve curve) {
        // Arrays.equals compares each Float with equals, so 0.0f and -0.0f differ here while two
        // NaN values match.
        if ((Arrays.equals(curve.values, values) && curve.keyframe == keyframe)) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "x1=" + values[0].floatValue() + " y1=" + values[1].floatValue() + " x2=" + values[2].floatValue() + " y2=" + values[3].floatValue() + " KF=" + keyframe;
    }
}
