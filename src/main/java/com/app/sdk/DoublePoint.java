/*
 * Mutable pair of double coordinates with public fields.
 */
package com.app.sdk;

public class DoublePoint {
    public double x;
    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
