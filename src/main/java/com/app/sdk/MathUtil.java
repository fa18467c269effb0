/*
 * Float and int helpers: offset-based ceil and round casts, clamping to a range, and two-value min
 * and max.
 */
package com.app.sdk;

public class MathUtil {
    // Offsets keep the value positive so that the int cast truncates downwards
    private static final double ROUND_OFFSET = 16384.0;
    private static final int INT_OFFSET = 16384;
    private static final double CEIL_OFFSET = 16384.999999999996;

    private MathUtil() {
    }

    public static int ceil(float value) {
        // Example: 2.3 becomes 16387.299…, which truncates to 16387 and gives 3. An exact 2.0
        // becomes 16386.999999999996, which truncates to 16386 and gives 2. Values at or below
        // -16384 leave the positive range the offset relies on.
        return (int)(16384.999999999996D + (double)value) - 16384;
    }

    public static int round(float value) {
        // Example: 2.7 becomes 16386.7, which truncates to 16386 and gives 2.
        return (int)(16384.0D + (double)value) - 16384;
    }

    public static float clampFloat(float value, float min, float max) {
        // The min check comes first, so if min exceeds max, every value at or below min returns
        // min.
        if(value <= min) {
            value = min;
        } else if(value >= max) {
            value = max;
        }

        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if(value <= min) {
            value = min;
        } else if(value >= max) {
            value = max;
        }

        return value;
    }

    public static int minInt(int a, int b) {
        return a <= b?a:b;
    }

    public static float minFloat(float a, float b) {
        return a > b?b:a;
    }

    public static float maxFloat(float a, float b) {
        return a < b?b:a;
    }

    public static int maxInt(int a, int b) {
        return a >= b?a:b;
    }
}
