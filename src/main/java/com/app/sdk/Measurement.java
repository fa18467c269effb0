/*
 * Named holder of six double slots, each starting at 0.0; any index outside 0 to 5 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.app.sdk;

public class Measurement {

    private final double[] values;
    private final String name;

    public Measurement(String name) {
        this.values = new double[6];
        this.name = name;
    }

    public double getValue(int index) {
        return values[index];
    }

    public String getName() {
        return this.name;
    }

    public void setValue(int index, double value) {
        values[index] = value;
    }
}
