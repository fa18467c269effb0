/*
 * Formats and parses local-time date strings with a pattern built from the caller's separators,
 * making a new SimpleDateFormat on each call because that class is not thread-safe.
 */
package com.ralreno.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date strings "yyyy-MM-dd HH:mm:ss" with the given date and time separators. */
public class DateFormatUtils {

    private static String pattern(String dateSep, String timeSep) {
        // Example: "-" and ":" give "yyyy-MM-dd HH:mm:ss".
        return "yyyy" + dateSep + "MM" + dateSep + "dd HH" + timeSep + "mm" + timeSep + "ss";
    }

    public static String getDateTimeString(String dateSep, String timeSep) {
        return format(new Date(), pattern(dateSep, timeSep));
    }

    public static String getDateTimeString(long time, String dateSep, String timeSep) {
        return format(new Date(time), pattern(dateSep, timeSep));
    }

    public static Date parseDateTimeString(String s, String dateSep, String timeSep) {
        try {
            return new SimpleDateFormat(pattern(dateSep, timeSep), Locale.getDefault()).parse(s);
        } catch (Exception e) {
            // Any parse failure, a null string included, gives null.
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
