/*
 * Defines shared millisecond durations built from ONE_SECOND_MS, plus zero values and a set of
 * negative integer codes.
 */
package com.app.sdk;

public class TimeConstants {
    public static final long ONE_SECOND_MS = 1000;
    public static final long ONE_MINUTE_MS = 60 * ONE_SECOND_MS;
    public static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS;
    public static final long ONE_DAY_MS = 24 * ONE_HOUR_MS;
    /**
     * Half of 86400000 ms, that is 43200000 ms or 12 hours.
     */
    public static final long HALF_DAY_MS = ONE_DAY_MS / 2L;
    public static final long TWO_HOURS_MS = 2 * ONE_HOUR_MS;

    public static final long FIVE_MINUTES_MS = 5 * ONE_MINUTE_MS;
    /**
     * Each alias holds the same value as the constant it copies; FIVE_MINUTES_ALT_MS is 300000 ms.
     */
    public static final long FIVE_MINUTES_ALT_MS = FIVE_MINUTES_MS;
    /**
     * Unlike its neighbours this is a plain 300 ms literal, one thousandth of FIVE_MINUTES_MS.
     */
    public static final long THREE_HUNDRED_MS = 300L;

    public static final long TEN_SECONDS_MS = 10 * ONE_SECOND_MS;

    public static final long FIFTEEN_MINUTES_MS = 15 * ONE_MINUTE_MS;

    public static final long TEN_MINUTES_MS = 10 * ONE_MINUTE_MS;
    public static final long TEN_MINUTES_ALT_MS = TEN_MINUTES_MS;

    public static final long FIVE_SECONDS_MS = 5 * ONE_SECOND_MS;
    public static final long THIRTY_MINUTES_MS = 30 * ONE_MINUTE_MS;
    public static final long THIRTY_MINUTES_ALT_MS = THIRTY_MINUTES_MS;
    public static final long THIRTY_MINUTES_SECOND_MS = THIRTY_MINUTES_MS;

    public static final long FOUR_MINUTES_MS = 4 * ONE_MINUTE_MS;

    public static final int ZERO = 0;
    /**
     * Boxed Long zero, for places that need an object rather than a primitive.
     */
    public static final Long ZERO_LONG = 0L;

    /**
     * Interface fields are implicitly public static final; the codes run from -1 to -17 with none
     * missing, though a few are declared out of order.
     */
    public interface ErrorCode {
        int ERROR_NEG_1 = -1;
        int ERROR_NEG_2 = -2;
        int ERROR_NEG_3 = -3;

        int ERROR_NEG_4 = -4;
        int ERROR_NEG_6 = -6;
        int ERROR_NEG_5 = -5;

        int ERROR_NEG_7 = -7;
        int ERROR_NEG_8 = -8;

        int ERROR_NEG_9 = -9;
        int ERROR_NEG_10 = -10;
        int ERROR_NEG_11 = -11;

        int ERROR_NEG_12 = -12;
        int ERROR_NEG_14 = -14;

        int ERROR_NEG_13 = -13;
        int ERROR_NEG_15 = -15;
        int ERROR_NEG_16 = -16;
        int ERROR_NEG_17 = -17;
    }


}
