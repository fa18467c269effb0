/*
 * Turns a byte count into a short size string in G, M, K or B, using binary units and up to two
 * decimals.
 */
package com.bridelia.utils;

import java.text.DecimalFormat;

public class SizeUtils {

    public static final int GIGABYTE = 1073741824;
    public static final int MEGABYTE = 1048576;
    public static final int KILOBYTE = 1024;

    static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public static CharSequence formatSize(long size) {
        // Zero or negative sizes report "0M", not bytes; e.g. 1536 gives "1.5K" and 1000 gives
        // "1000B".
        if (size <= 0) return "0M";
        if (size >= GIGABYTE)
            return new StringBuilder(16).append(decimalFormat.format((double) size / GIGABYTE)).append("G");
        else if (size >= MEGABYTE)
            return new StringBuilder(16).append(decimalFormat.format((double) size / MEGABYTE)).append("M");
        else if (size >= KILOBYTE)
            return new StringBuilder(16).append(decimalFormat.format((double) size / KILOBYTE)).append("K");
        return size + "B";
    }
}
