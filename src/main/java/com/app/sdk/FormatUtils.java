/*
 * Static helpers turn raw values into display text: amounts in 元 or 万, eight-digit dates and
 * six-character times split by separators, and strings with a range of characters masked. Date and
 * time inputs of any other length are returned as given.
 */
package com.app.sdk;

public class FormatUtils {

    /**
     * Rounds to two decimals and drops a whole-number fraction, so 3.14159 becomes "3.14" and 2.0
     * becomes "2".
     */
    private static String formatWan(double wanNum) {
        double value = (double) Math.round(wanNum * 100.0) / 100.0;
        if (value % 1 == 0) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static String formatDate(int curDate) {
        String date = String.valueOf(curDate);
        // The length counts a minus sign too; an 8-digit value such as 12345678 becomes
        // "1234-56-78".
        if (date.length() != 8) {
            return date;
        } else {
            String formatted = date.substring(0, 4) + "-";
            formatted += date.substring(4, 6) + "-";
            formatted += date.substring(6, 8);
            return formatted;
        }
    }

    //20000->2万, 500->500元
    public static String formatMoney(double normalNum) {
        // The test is strictly greater, so exactly 10000 stays "10000元", while 25000 goes through
        // formatWan(2.5) to "2.5万".
        if (normalNum > 10000) {
            return formatWan(normalNum / 10000.0) + "万";
        } else {
            return formatWan(normalNum) + "元";
        }
    }

    //10000->1万, 500->500元
    public static String formatMoneyString(String normalNum) {
        // Null and non-numeric text get past this check and make parseDouble throw.
        if ("".equals(normalNum)) {
            return "--";
        } else {
            double num = Double.parseDouble(normalNum);
            if (num >= 10000) {
                return formatWan(num / 10000.0) + "万";
            } else {
                // Below 10000 the original text is returned untouched, so "500.0" gives "500.0元".
                return normalNum + "元";
            }
        }
    }

    /**
     * Replaces each character in [startHiddenPosition, endHiddenPosition) with one copy of with,
     * so ("abcdefgh", 2, 5, "*") gives "ab***fgh". A negative start makes substring throw.
     */
    public static String maskWith(String st, int startHiddenPosition, int endHiddenPosition, String with) {
        int length = st.length();
        if (length == 0) {
            return "--";
        }

        if (length == 1) {
            return st;
        }

        // An end past the string is not clamped; the whole string comes back unmasked.
        if (endHiddenPosition > length) {
            return st;
        }

        String tempSt = st.substring(0, startHiddenPosition);
        int len = endHiddenPosition - startHiddenPosition;
        for (int i = 0; i < len; i++) {
            tempSt += with;
        }
        tempSt += st.substring(endHiddenPosition, length);
        return tempSt;
    }

    public static String maskWithStars(String st, int startHiddenPosition, int endHiddenPosition) {
        return maskWith(st, startHiddenPosition, endHiddenPosition, "*");
    }

    public static String formatTime(String curTime) {
        // A six-character input such as "123456" becomes "12:34:56"; the characters are not
        // checked to be digits.
        if (curTime.length() != 6) {
            return curTime;
        } else {
            String formatted = curTime.substring(0, 2) + ":";
            formatted += curTime.substring(2, 4) + ":";
            formatted += curTime.substring(4, 6);
            return formatted;
        }
    }
}
