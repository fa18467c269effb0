/*
 * Provides string helpers: null-safe comparison and blank checks (which ParamsUtil uses),
 * paragraph-tag stripping, coloring a substring with an Android span, and indexed placeholder
 * substitution. It also checks an 18-character ID number, both its region prefix and weighted
 * check digit, and whether its embedded birth date lies at least 18 years back.
 */
package com.bridelia.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    /**
     * Two nulls count as equal, and one null as unequal.
     */
    public static boolean isEqual(String s1, String s2) {
        if ((s1 == null) && (s2 == null)) return true;
        if ((s1 == null) || (s2 == null)) return false;
        if (s1.equals(s2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 给以html方式标签的字符串转义
     * @param result
     */
    public static String decodeHtml(String result) {

        // Opening p tags, escaped or literal, are removed and closing ones become CRLF; a null
        // input throws.
        if (result.contains("&lt;p&gt;")) {
            result = result.replace("&lt;p&gt;", "");
        }
        if (result.contains("&lt;/p&gt;")) {
            result = result.replace("&lt;/p&gt;", "\r\n");
        }
        if (result.contains("<p>")) {
            result = result.replace("<p>", "");
        }
        if (result.contains("</p>")) {
            result = result.replace("</p>", "\r\n");
        }
        return result;
    }

    public static SpannableStringBuilder replaceColor(String text, int start, int length, int color) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored; the range must
        // lie inside text.
        stringBuilder.setSpan(new ForegroundColorSpan(color), start, (start + length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    public static SpannableStringBuilder replaceColor(String pre, String text, String suf, int color) {
        // The colored range is exactly the middle part: "ab", "cd", "ef" colors indices 2 to 3 of
        // "abcdef".
        int start = pre.length();
        int length = text.length();
        text = pre + text + suf;
        return replaceColor(text, start, length, color);
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty too.
        if (str == null || "".equals(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    public static String format(String pattern, Object... holders) {
        int i = 0;
        for (Object holder : holders) {
            // Holders fill {0}, {1}, ... in order, e.g. ("{0}-{1}", "a", 2) gives "a-2";
            // placeholders without a holder stay, and a null holder throws.
            pattern = pattern.replace("{" + i++ + "}", holder.toString());
        }
        return pattern;
    }

    public static boolean checkCode(String cardNo) {
        String code = cardNo;
        if (code == "") {
            return false;
        } else {
            // Only 18-character numbers pass; a null argument throws here.
            if (code.length() != 18) {
                return false;
            } else {
                Map cityMap = new HashMap();
                cityMap.put(11, "北京");
                cityMap.put(12, "天津");
                cityMap.put(13, "河北");
                cityMap.put(14, "山西");
                cityMap.put(15, "内蒙古");
                cityMap.put(21, "辽宁");
                cityMap.put(22, "吉林");
                cityMap.put(23, "黑龙江");
                cityMap.put(31, "上海");
                cityMap.put(32, "江苏");
                cityMap.put(33, "浙江");
                cityMap.put(34, "安徽");
                cityMap.put(35, "福建");
                cityMap.put(36, "江西");
                cityMap.put(37, "山东");
                cityMap.put(41, "河南");
                cityMap.put(42, "湖北");
                cityMap.put(43, "湖南");
                cityMap.put(44, "广东");
                cityMap.put(45, "广西");
                cityMap.put(46, "海南");
                cityMap.put(50, "重庆");
                cityMap.put(51, "四川");
                cityMap.put(52, "贵州");
                cityMap.put(53, "云南");
                cityMap.put(54, "西藏");
                cityMap.put(61, "陕西");
                cityMap.put(62, "甘肃");
                cityMap.put(63, "青海");
                cityMap.put(64, "宁夏");
                cityMap.put(65, "新疆");
                cityMap.put(71, "台湾");
                cityMap.put(81, "香港");
                cityMap.put(82, "澳门");
                cityMap.put(91, "国外");
                // The first two chars must be one of the listed region prefixes; only presence in
                // the map is checked, and a non-digit prefix makes parseInt throw.
                if (cityMap.get(Integer.parseInt(code.substring(0, 2))) != null) {
                    Integer[] weight = new Integer[]{Integer.valueOf(7), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(5), Integer.valueOf(8), Integer.valueOf(4), Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(6), Integer.valueOf(3), Integer.valueOf(7), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(5), Integer.valueOf(8), Integer.valueOf(4), Integer.valueOf(2), Integer.valueOf(1)};
                    Integer sum = Integer.valueOf(0);
                    Integer result = Integer.valueOf(0);
                    int i;
                    for (i = 0; i < 17; ++i) {
                        // 48 to 57 are the digit chars '0' to '9'; each of the first 17 digits is
                        // weighted by its position.
                        if (code.charAt(i) < 48 || code.charAt(i) > 57) {
                            return false;
                        }

                        result = Integer.valueOf(code.charAt(i) - 48);
                        sum = Integer.valueOf(sum.intValue() + result.intValue() * weight[i].intValue());
                    }

                    // 88 and 120 are 'X' and 'x', worth 10; the last weight is 1, so the check
                    // char adds its own value.
                    if (code.charAt(17) == 88 || code.charAt(17) == 120) {
                        sum = Integer.valueOf(sum.intValue() + weight[17].intValue() * 10);
                        // The number is valid when the total is 1 mod 11: a 17-digit weighted sum
                        // of 100 needs check digit 0 (100 % 11 = 1), while 101 needs X (111 % 11 =
                        // 1).
                        if (sum.intValue() % 11 == 1) {
                            return true;
                        }

                        return false;
                    } else {
                        if (code.charAt(17) < 48 || code.charAt(17) > 57) {
                            return false;
                        }

                        result = Integer.valueOf(code.charAt(17) - 48);
                        sum = Integer.valueOf(sum.intValue() + result.intValue() * weight[17].intValue());
                        if (sum.intValue() % 11 == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        }
    }

    public static boolean is18Ready(String cardNo) {
        boolean ready = true;
        if (cardNo.length() == 18) {
            // Reads yyyyMMdd from chars 6 to 13 and returns true only if the 18th birthday is
            // today or earlier; other lengths return false.
            String birthDate = cardNo.substring(6, 14);
            // Non-digit date chars make parseInt throw, and the date is not checked to be a real
            // one.
            Integer birthYear = Integer.parseInt(birthDate.substring(0, 4));
            Integer birthMonth = Integer.parseInt(birthDate.substring(4, 6), 10);
            Integer birthDay = Integer.parseInt(birthDate.substring(6, 8));
            Calendar cale = Calendar.getInstance();
            int nowYear = cale.get(Calendar.YEAR);
            int nowMonth = cale.get(Calendar.MONTH) + 1;
            int nowDay = cale.get(Calendar.DAY_OF_MONTH);
            // A gap of more than 18 years passes and fewer fails; in the 18th year a later month
            // passes and an earlier one fails, and in the same month the day must have arrived:
            // born on day 10, current day 9 fails and day 10 passes.
            if (nowYear - birthYear <= 18) {
                if (nowYear - birthYear == 18) {
                    if (nowMonth - birthMonth <= 0) {
                        if (nowMonth - birthMonth == 0) {
                            if (nowDay - birthDay < 0) {
                                ready = false;
                            }
                        } else {
                            ready = false;
                        }
                    }
                } else {
                    ready = false;
                }
            }
        } else {
            ready = false;
        }
        return ready;
    }

}
