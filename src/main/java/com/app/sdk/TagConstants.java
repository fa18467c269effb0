/*
 * Named integer constants: tag values 0 through 7, a second zero, 514, and offsets in steps of 8
 * from 8 to 184.
 */
package com.app.sdk;

public class TagConstants {
    public static final int TAG_BASE_0 = 0;
    public static final int TAG_BASE_1 = 1;
    public static final int TAG_BASE_2 = 2;
    public static final int TAG_BASE_3 = 3;
    public static final int TAG_BASE_4 = 4;
    public static final int TAG_BASE_5 = 5;
    public static final int TAG_BASE_6 = 6;
    public static final int TAG_BASE_7 = 7;
    /**
     * Has the same value as TAG_BASE_0, so the two compare equal, and a single switch cannot use
     * both as case labels.
     */
    public static final int TAG_ZERO_ALT = 0;
    public static final int TAG_514 = 514;
    /**
     * The offsets are multiples of 8 but are not declared in ascending order. Each name carries
     * its own value, so the declaration order has no effect.
     */
    public static final int OFFSET_8 = 8;
    public static final int OFFSET_16 = 16;
    public static final int OFFSET_32 = 32;
    public static final int OFFSET_24 = 24;
    public static final int OFFSET_40 = 40;
    public static final int OFFSET_48 = 48;
    public static final int OFFSET_64 = 64;
    public static final int OFFSET_56 = 56;
    public static final int OFFSET_72 = 72;
    public static final int OFFSET_112 = 112;
    public static final int OFFSET_88 = 88;
    public static final int OFFSET_80 = 80;
    public static final int OFFSET_96 = 96;
    public static final int OFFSET_104 = 104;
    public static final int OFFSET_128 = 128;
    public static final int OFFSET_120 = 120;
    public static final int OFFSET_136 = 136;
    public static final int OFFSET_152 = 152;
    public static final int OFFSET_144 = 144;
    public static final int OFFSET_160 = 160;
    public static final int OFFSET_168 = 168;
    public static final int OFFSET_176 = 176;
    public static final int OFFSET_184 = 184;
}
