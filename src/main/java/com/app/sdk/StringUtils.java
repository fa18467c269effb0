package com.app.sdk;

/**
 * Null-safe string checks (hasText also rejects blank text), the port number of a probe entry, and
 * helpers that join, split and translate strings.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** "host:port" or a bare number; -1 when no port can be read. */
    public static int parsePort(String s) {
        if (isEmpty(s)) {
            return -1;
        }
        String p = s.substring(s.lastIndexOf(':') + 1).trim();
        try {
            return Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean hasText(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }

    /**
     * Null elements after the first are skipped together with their delimiter, so join(",", "a",
     * null, "b") gives "a,b". A null first element throws from the StringBuilder constructor.
     */
    public static String join(String delimiter, String... array) {
        if (array == null || array.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(array[0]);
        for (int idx = 1; idx < array.length; idx++) {
            if (array[idx] != null) {
                sb.append(delimiter);
                sb.append(array[idx]);
            }
        }
        return sb.toString();
    }

    /**
     * Splits the string into two parts at the given index.
     */
    public static String[] splitAt(String s, int at) {
        // The result always has two elements. An index outside 0..length keeps the whole string in
        // the first part.
        if (s == null) {
            return new String[]{"", ""};
        }
        int sLen = s.length();
        if (at < 0 || at > sLen) {
            return new String[]{s, ""};
        }
        return new String[]{s.substring(0, at), s.substring(at)};
    }

    /**
     * Split according to multiple subscripts
     */
    public static String[] splitAt(String s, int... positions) {
        if (s == null) {
            return new String[]{""};
        }
        if (s.length() <= 0 && positions.length <= 0) {
            return new String[]{s};
        }
        if (positions.length <= 0) {
            return new String[]{s};
        }
        if (positions.length <= 1) {
            return splitAt(s, positions[0]);
        }
        int delta = positions[0];
        int[] nextPositions = new int[positions.length - 1];
        for (int i = 0; i < nextPositions.length; i++) {
            nextPositions[i] = positions[i + 1] - delta;
        }
        String[] splittedFirst = splitAt(s, delta);
        return prepend(
                getOrEmpty(splittedFirst, 0),
                splitAt(getOrEmpty(splittedFirst, 1), nextPositions));
    }

    /**
     * Splits the string at two indices.
     */
    public static String[] splitRange(String s, int rangeFrom, int rangeUntil) {
        String[] splitted = splitAt(s, rangeFrom);
        return prepend(getOrEmpty(splitted, 0),
                splitAt(getOrEmpty(splitted, 1), rangeUntil - rangeFrom));
    }

    /**
     * Splits the string at three indices.
     */
    public static String[] splitRangeAt(String s, int rangeFrom, int at, int rangeUntil) {
        String[] splitted = splitAt(s, rangeFrom);
        return prepend(getOrEmpty(splitted, 0),
                splitRange(getOrEmpty(splitted, 1), at - rangeFrom, rangeUntil - rangeFrom));
    }

    public static String getOrEmpty(String[] rs, int idx) {
        if (rs == null || rs.length <= 0) {
            return "";
        }
        if (idx < 0 || idx >= rs.length) {
            return "";
        }
        return rs[idx];
    }

    /**
     * Returns a string of the same length as s made only of c.
     */
    public static String fillChars(String s, char c) {
        if (s == null || s.length() <= 0) {
            return "";
        }
        int l = s.length();
        char[] chars = new char[l];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = c;
        }
        return new String(chars);
    }

    /**
     * Splits the string at every occurrence of the given char.
     */
    public static String[] split(String s, char c) {
        if (s == null) {
            return new String[0];
        }
        if (s.length() <= 0) {
            return new String[]{s};
        }
        int count = 1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                count++;
            }
        }
        if (count <= 1) {
            return new String[]{s};
        }
        String[] result = new String[count];
        int idx = 0;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length() && idx < result.length; i++) {
            char ch = s.charAt(i);
            if (ch == c) {
                result[idx] = sb.toString();
                idx++;
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
        }
        result[idx] = sb.toString();
        return result;
    }

    /**
     * Appends a string to the end of the array.
     */
    public static String[] append(String[] list, String obj) {
        return concat(list, new String[]{obj});
    }

    /**
     * Puts a string in front of the array.
     */
    public static String[] prepend(String obj, String[] list) {
        return concat(new String[]{obj}, list);
    }

    /**
     * Concatenates two arrays.
     */
    public static String[] concat(String[] s1, String[] s2) {
        if (s1.length <= 0) {
            if (s2.length <= 0) {
                return new String[0];
            }
            return s2;
        }
        if (s2.length <= 0) {
            return s1;
        }
        String[] other = new String[s1.length + s2.length];
        System.arraycopy(s1, 0, other, 0, s1.length);
        System.arraycopy(s2, 0, other, s1.length, s2.length);
        return other;
    }

    /**
     * Returns the index of the findIdx-th occurrence of findChar, counted from the end, or -1.
     */
    public static int lastIndexOfNth(String chars, char findChar, int findIdx) {
        int result = chars.length() - 1;
        int count = findIdx;
        while (result >= 0) {
            char ch = chars.charAt(result);
            if (ch == findChar) {
                count--;
                if (count <= 0) {
                    break;
                }
            }
            result--;
        }
        return result;
    }

    /**
     * Each char found in from maps to the same position in to. If a char repeats in from, its last
     * position wins. Positions past the end of to use to's last char, so translate("abc", "ab",
     * "x") gives "xxc".
     */
    public static String translate(String s, String from, String to) {
        if (s == null || s.length() <= 0 || from.length() <= 0 || to.length() <= 0) {
            return s;
        }
        char[] chars = s.toCharArray();
        char[] result = new char[s.length()];
        char lastChar = to.charAt(to.length() - 1);
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            int idx = from.lastIndexOf(ch);
            if (idx < 0) {
                result[i] = ch;
            } else {
                result[i] = idx >= to.length() ? lastChar : to.charAt(idx);
            }
        }
        return new String(result);
    }
}
