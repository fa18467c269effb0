/*
 * Mutable three-component float vector. Most operations change this vector in place, while cross
 * returns a new vector and the dot, length and distance queries leave it unchanged.
 */
package com.app.sdk;

public final class Vector3f {

    /**
     * These are shared instances whose public fields stay writable, so an in-place method called
     * on one affects every holder.
     */
    public static final Vector3f ZERO = new Vector3f(0.0f, 0.0f, 0.0f);
    public static final Vector3f UNIT_X = new Vector3f(1.0f, 0.0f, 0.0f);
    public static final Vector3f UNIT_Y = new Vector3f(0.0f, 1.0f, 0.0f);
    public static final Vector3f UNIT_Z = new Vector3f(0.0f, 0.0f, 1.0f);
    public float xValue;
    public float yValue;
    public float zValue;

    public Vector3f() {
    }

    public final void scale(float magnitude) {
        xValue *= magnitude;
        yValue *= magnitude;
        zValue *= magnitude;
    }

    public final void addValues(float x, float y, float z) {
        xValue += x;
        yValue += y;
        zValue += z;
    }

    public final void add(Vector3f v) {
        xValue += v.xValue;
        yValue += v.yValue;
        zValue += v.zValue;
    }

    /**
     * Example: UNIT_X cross UNIT_Y gives (0*0-0*1, 0*0-1*0, 1*1-0*0) = (0, 0, 1), which is UNIT_Z.
     * Order matters, since reversing the operands negates the result.
     */
    public final Vector3f cross(Vector3f v) {
        // x = AyBz - AzBy
        float x = yValue * v.zValue - zValue * v.yValue;
        // y = AzBx - AxBz
        float y = zValue * v.xValue - xValue * v.zValue;
        // z = AxBy - AyBx
        float z = xValue * v.yValue - yValue * v.xValue;
        return new Vector3f(x, y, z);
    }

    /**
     * The squared distance skips the square root, which is enough for comparing distances.
     */
    public final float distanceSquared(Vector3f v) {
        float dx = xValue - v.xValue;
        float dy = yValue - v.yValue;
        float dz = zValue - v.zValue;
        return dx * dx + dy * dy + dz * dz;
    }

    public final float dot(Vector3f v) {
        return xValue * v.xValue + yValue * v.yValue + zValue * v.zValue;
    }

    /**
     * A zero divisor leaves the vector unchanged instead of producing infinities or NaN.
     */
    public final void divide(float f) {
        if (f == 0.0f)
            return;

        xValue /= f;
        yValue /= f;
        zValue /= f;
    }

    public final float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    public final float lengthSquared() {
        return xValue * xValue + yValue * yValue + zValue * zValue;
    }

    public final void multiplyComponents(Vector3f v) {
        xValue *= v.xValue;
        yValue *= v.yValue;
        zValue *= v.zValue;
    }

    /**
     * Returns the length from before normalizing: (3, 0, 4) has length 5, becomes (0.6, 0, 0.8),
     * and 5 is returned. A zero vector stays zero and 0 is returned.
     */
    public final float normalizeAndGetLength() {
        float f = length();

        if (f == 0.0f)
            return 0.0f;
        xValue /= f;
        yValue /= f;
        zValue /= f;
        return f;
    }

    /**
     * The comparison is strict, so perpendicular vectors, whose dot is 0, give false.
     */
    public final boolean hasPositiveDot(Vector3f v) {
        return dot(v) > 0.0f;
    }

    public final void set(Vector3f v) {
        xValue = v.xValue;
        yValue = v.yValue;
        zValue = v.zValue;
    }

    public final void setValues(float x, float y, float z) {
        xValue = x;
        yValue = y;
        zValue = z;
    }

    public final void subtract(Vector3f v) {
        xValue -= v.xValue;
        yValue -= v.yValue;
        zValue -= v.zValue;
    }

    /**
     * Subtracts p times v: (1, 1, 1) minus 0.5 times (2, 0, 4) gives (0, 1, -1).
     */
    public final void subtractScaled(Vector3f v, float p) {
        xValue -= v.xValue * p;
        yValue -= v.yValue * p;
        zValue -= v.zValue * p;
    }

    public final void setZero() {
        setValues(0f, 0f, 0f);
    }

    /**
     * Reads only the first three elements, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Vector3f(float[] array) {
        setValues(array[0], array[1], array[2]);
    }

    public Vector3f(float x, float y, float z) {
        setValues(x, y, z);
    }

    /**
     * Copies the three values, so later changes to v do not affect this vector.
     */
    public Vector3f(Vector3f v) {
        set(v);
    }
}
