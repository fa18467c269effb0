package com.ralreno.core.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String helpers of the IM core. */
public class StringUtils {

    /** A picture in a text is written "[fileId$width$height]". */
    private static final Pattern TEXT_IMG = Pattern.compile("\\[([^\\[\\]]*)\\]");

    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String repNull(String s) {
        return isNull(s) ? "" : s;
    }

    public static String escapeForXmlAttribute(String s) {
        return org.jivesoftware.smack.util.StringUtils.escapeForXmlAttribute(s).toString();
    }

    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    /** p is a ratio from 0 to 1. */
    public static String formatProgress(float p) {
        return String.format(Locale.US, "%.0f%%", p * 100);
    }

    /** True when the key is a picture key "fileId$width$height". */
    public static boolean isTextImgMsg(String s) {
        return s != null && s.indexOf('$') > 0;
    }

    /** True when the text holds at least one picture "[fileId$...]", i.e. it is a picture-text message. */
    public static boolean isWholeTextImgMsg(String s) {
        if (s == null) return false;
        Matcher m = TEXT_IMG.matcher(s);
        while (m.find()) {
            if (isTextImgMsg(m.group(1))) return true;
        }
        return false;
    }
}
