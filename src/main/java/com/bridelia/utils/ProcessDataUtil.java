/*
 * Formats values for display: masks a range of a number string, shortens amounts to 万 or 元, and
 * adds separators to compact date and time strings. Amounts are rounded through convert.
 */
package com.bridelia.utils;

public class ProcessDataUtil {

    /**
     * 截取任意长度的银行卡或者身份证
     * 例如：6222***********23-->>62220008812023
     *
     * @param code
     */
    public static String getPartHiddenNumber(String code, int start, int end) {
        // Empty input becomes "--"; length 1 or end past the length returns the input unchanged;
        // otherwise one star replaces each char in [start, end), e.g. "6222000881202312" with 4
        // and 14 gives "6222", ten stars, then "12".
        int length = code.length();
        if (length == 0) {
            code = "--";
        } else if (length != 1 && end <= length) {
            int i;
            String hidden = code.substring(0, start);
            for (i = 0; i < end - start; i++) {
                hidden = hidden + "*";
            }
            code = hidden + code.substring(end, length);
        }
        return code;
    }

    public static String getPartHiddenNumberByReplaceStr(String code, int start, int end, String replaceStr) {
        int length = code.length();
        if (length == 0) {
            code = "--";
        } else if (length != 1 && end <= length) {
            int i;
            String hidden = code.substring(0, start);
            // Each hidden char gets one replaceStr, so a longer replaceStr lengthens the result.
            for (i = 0; i < end - start; i++) {
                hidden = hidden + replaceStr;
            }
            code = hidden + code.substring(end, length);
        }
        return code;
    }

    /**
     * 用万或者元来表示大的数字
     *
     * @param num 数据
     */
    public static String getGreatNumber(String num) {
        if ("".equals(num)) {
            return "--";
        }
        double number = Double.parseDouble(num);
        // At or above 10000 the amount is divided and rounded, e.g. "123456" gives "12.35万"; below
        // it, the original text is kept with 元 appended.
        if (number >= 10000) {
            return convert(number / 10000) + "万";
        } else {
            return num + "元";
        }
    }

    public static String getGreatNumber(double number) {
        // The test here is strictly above 10000, so exactly 10000 gives "10000元".
        if (number > 10000) {
            return convert(number / 10000) + "万";
        } else {
            return convert(number) + "元";
        }
    }

    /**
     * 将yyyyMMdd格式的日期转换为yyyy-MM-dd
     */
    public static String getDateAddDash(int currentDate) {
        String date = String.valueOf(currentDate);
        if (date.length() == 8) {
            // Eight digits split 4-2-2, e.g. 12345678 gives 1234-56-78; other lengths come back as
            // plain digits.
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        return date;
    }

    public static String getTimeAddColon(String time) {
        if (time.length() == 6) {
            String hh = time.substring(0, 2) + ":";
            String mm = time.substring(2, 4) + ":";
            String ss = time.substring(4, 6);
            time = hh + mm + ss;
        }
        return time;
    }


    /**
     * 转换成保留两位数的字符串
     *
     * @param value
     */
    private static String convert(double value) {
        // Rounds to two decimals with Math.round and drops a zero fraction: 12.3456 gives 12.35,
        // and 3.0 gives 3.
        double rounded = Math.round(value * 100.0) / 100.0;
        if (rounded % 1 == 0)
            return String.valueOf((long) rounded);
        else
            return String.valueOf(rounded);
    }
}
