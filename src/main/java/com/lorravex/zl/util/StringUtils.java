/*
 * Text helpers for display and input: money amounts scaled to 元, 万 or 亿 (or 分 and 角 for small
 * sums), bank card numbers split into groups of four, colored spans over keywords or <em>
 * sections, parsers that return zero or false instead of throwing, and a map-to-text builder.
 * Nearly every amount formatter goes through formatFloat0, so those outputs carry no decimals.
 * fixUrl prefixes relative paths with the host from RetrofitHelper.
 */
package com.lorravex.zl.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.model.RetrofitHelper;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String fixUrl(String url) {
        String str = url;
        if (str != null) {
            // indexOf != 0 means the text does not start with "http", so "/img/a.png" becomes the
            // host plus that path; absolute URLs and null come back unchanged.
            if (str.indexOf("http") != 0) {
                str = RetrofitHelper.sharedInstance().getHttpHost() + str;
            }
        }
        return str;
    }

    public static String formatDoubleWithUnit(double amount) {
        // Example: 123456 is divided by 10000 to 12.3456, formatFloat0 gives "12", and the result
        // is "12万"; 150000000 gives 1.5 and so "1亿".
        if (amount < 10000) {
            return formatFloat0(amount) + "元";
        }

        if (amount < 1E8) {
            return formatFloat0(amount / 10000) + "万";
        }

        return formatFloat0(amount / 1E8) + "亿";
    }

    public static String formatDoubleWithUnitWan(double amount) {
        if (amount < 10000) {
            return formatFloat0(amount) + "元";
        } else {
            return formatFloat0(amount / 10000) + "万";
        }
    }

    public static String formatDoubleWithWanForBank(double amount) {
        if(amount < 10000){
            return formatFloat0(amount) + "元";
        }
        else if(amount % 10000 == 0){
            return formatFloat0(amount / 10000) + "万";
        }
        else{
            return formatFloat0(amount) + "元";
        }
    }

    public static boolean isNeedFormat(double amount) {
        if (amount < 10000) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the same 10000 cut-off as isNeedFormat and formatDoubleWanWithoutUnit, so the three
     * agree on the unit.
     */
    public static String formatWanOrYuan(double amount) {
        if (amount < 10000) {
            return "元";
        } else {
            return "万";
        }
    }

    public static String formatDoubleWithoutUnit(double amount) {
        if (amount < 10000) {
            return formatFloat0(amount);
        }

        if (amount < 1E8) {
            return formatFloat0(amount / 10000);
        }

        return formatFloat0(amount / 1E8);
    }

    public static String formatDoubleWanWithoutUnit(double amount) {
        if (amount < 10000) {
            return formatFloat0(amount);
        }

        return formatFloat0(amount / 10000);
    }

    // 折分角
    public static String formatFloatWithMoneyUnit(double amount) {
        // Below 0.1 the amount is shown in 分 (times 100), below 1 in 角 (times 10): 0.05 gives "5",
        // 0.35 gives 3.5 and so "3"; formatFloatWithMoneyUnit$ returns the matching unit.
        if (amount < 0.1) {
            return String.valueOf(formatFloat0(amount * 100));
        } else if (amount < 1) {
            return String.valueOf(formatFloat0(amount * 10));
        } else {
            return String.valueOf(formatFloat0(amount));
        }
    }

    public static String formatFloatWithMoneyUnit$(double amount) {
        if (amount < 0.1) {
            return "分";
        } else if (amount < 1) {
            return "角";
        } else {
            return "元";
        }
    }

    /**
     * 银行卡号格式
     *
     * @param number
     * @return
     */
    public static String formatBankNumber(String number) {
        // Null throws NullPointerException; text shorter than four characters is returned as is.
        if (number.isEmpty() || number.length() < 4) {
            return number;
        }
        String replaceStr = "";
        int i = 0;
        // The loop stops while at least one character remains, so the last group has one to four
        // characters and no trailing space: "1234567890" gives "1234 5678 90", "12345678" gives
        // "1234 5678".
        for (; i + 4 < number.length(); i += 4) {
            replaceStr += number.substring(i, i + 4) + " ";
        }
        number = replaceStr + number.substring(i, number.length());
        return number;
    }

    /**
     * number format
     *
     * @param number
     * @return
     */
    public static String formatFloat0(double number) {
        DecimalFormat format = new DecimalFormat();
        // Pattern "0.0" rounds to one decimal place and the substring then cuts the separator and
        // that digit, so 12.94 gives "12.9" then "12", while 12.96 rounds to "13.0" and gives
        // "13".
        format.applyPattern("0.0");
        String amount = format.format(number);
        return amount.substring(0, amount.length() - 2);
    }

    /**
     * 将关键字改变颜色
     *
     * @param titleBase
     * @param keywords
     * @param sizes
     * @param color
     * @return SpannableStringBuilder对象
     */
    public static SpannableStringBuilder replaceColor(CharSequence titleBase, List<String> keywords, List<String> sizes, int color) {
        // With fewer keywords than sizes the result is empty; otherwise the text is titleBase,
        // then keyword0, size0, keyword1, size1 and so on, and only the sizes entries get colored.
        if (keywords.size() < sizes.size()) {
            return new SpannableStringBuilder("");
        } else {
            StringBuilder builder = new StringBuilder(titleBase != null ? titleBase : "");
            for (int i = 0; i < keywords.size(); i++) {
                builder.append(keywords.get(i));
                if (i < sizes.size()) {
                    builder.append(sizes.get(i));
                }
            }
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(builder.toString());
            int startIndex = titleBase != null ? titleBase.length() : 0;
            int endIndex = 0;
            // Trace: titleBase "A:", keywords ["x","y"], sizes ["12"] builds "A:x12y"; start moves
            // from 2 to 3, "12" is colored over 3..5, then "y" moves start to 6, past end 5, so
            // keywords beyond sizes add no span.
            for (int i = 0; i < keywords.size(); i++) {
                startIndex += keywords.get(i).length();
                if (i < sizes.size()) {
                    endIndex = startIndex + sizes.get(i).length();
                }
                if (startIndex < endIndex) {
                    // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the
                    // color, but not text inserted at its start.
                    spannableBuilder.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    startIndex = endIndex;
                }
            }
            return spannableBuilder;
        }
    }

    /**
     * @param content
     * @param keywords
     * @return
     */
    public static SpannableStringBuilder replaceColor(String content, List<String> keywords, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        for (int i = 0; i < keywords.size(); i++) {
            // Only the first occurrence of each keyword is colored; an empty keyword gives start
            // equal to end and is skipped.
            int start = content.indexOf(keywords.get(i));

            if (-1 != start) {
                int end = start + keywords.get(i).length();
                if (start < end)
                    builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableStringBuilder replaceColor(String content, String[] keywords, int color) {
        return replaceColor(content, Arrays.asList(keywords), color);
    }

    public static SpannableStringBuilder replaceColor(String content, String keyword, int color) {
        return replaceColor(content, Arrays.asList(keyword), color);
    }

    public static boolean hasChineseChar(String string) {
        boolean flag = false;
        // Matches any character from U+4E00 to U+9FA5; a null string throws NullPointerException.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(string);
        if (m.find()) {
            flag = true;
        }
        return flag;
    }

    /**
     * hashMap 转json
     * @param params 参数
     * @return
     */
    public static String hashMapToJson(Map params) {
        // Keys and values are both wrapped in single quotes, so a map {a=1} gives "{'a':'1'}";
        // pair order follows the map's iteration order.
        String paramStr = "{";
        if (params == null || params.isEmpty() || params.size() == 0) {
            return "{}";
        }
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            paramStr += "'" + entry.getKey() + "':";
            paramStr += "'" + entry.getValue() + "',";
        }
        paramStr = paramStr.substring(0, paramStr.lastIndexOf(",")) + "}";
        return paramStr;
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The text, or "" for null.
     */
    public static String makeSureNotEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * String convert Float
     */
    public static float toFloat(String value) {
        // Any parse failure, null included, is caught and yields 0; the other to... parsers below
        // follow the same rule.
        float tempValue = 0f;
        try {
            tempValue = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return tempValue;
    }

    /**
     * String convert double
     */
    public static double toDouble(String value) {
        double tempValue = 0f;
        try {
            tempValue = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return tempValue;
    }

    /**
     * String convert long
     */
    public static long toLong(String value) {
        long tempValue = 0;
        try {
            tempValue = Long.parseLong(value);
        } catch (Exception e) {
        }
        return tempValue;
    }

    /**
     * String convert long and delete separator
     *
     * @param value
     * @return
     */
    public static long toLongDropPoint(String value) {
        long tempValue = 0;
        try {
            // Every dot is removed before parsing, so "12.50" gives 1250 and "1.234.567" gives
            // 1234567.
            tempValue = Long.parseLong(value.replaceAll("\\.", ""));
        } catch (Exception e) {
        }
        return tempValue;
    }

    /**
     * String convert int
     */
    public static int toInt(String value) {
        int tempValue = 0;
        try {
            tempValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return tempValue;
    }

    /**
     * String convert boolean
     */
    public static boolean toBoolean(String value) {
        boolean tempValue = false;
        try {
            // parseBoolean never throws; only "true" in any letter case gives true.
            tempValue = Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return tempValue;
    }

    /**
     * 以数组的方式进行拆解
     */
    public static String[] getSplitStringByArray(String data, String[] value) {
        String tempString = "";
        // The separators are joined with "|" into one regular expression and each is read as a
        // regex: {"<em>","</em>"} becomes "<em>|</em>"; an empty array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < value.length - 1; i++) {
            tempString += value[i] + "|";
        }
        tempString += value[value.length - 1];
        return data.split(tempString);
    }

    public static SpannableStringBuilder getSpannableStringBuilder(String content, int color) {
        // After splitting on either tag, odd-index pieces are the text between <em> and </em>:
        // "a<em>b</em>c" gives ["a","b","c"], and "<em>b</em>c" gives ["","b","c"] because a
        // leading empty piece is kept, so "b" stays at index 1.
        String[] strArray = content.split("<em>|</em>");
        SpannableStringBuilder stringSpannable = new SpannableStringBuilder();
        for (int m = 0; m < strArray.length; m++) {
            if (1 == m % 2) {
                // color is a resource id, resolved to a color value before it is handed to
                // StringUtil.replaceColor with that piece.
                stringSpannable.append(StringUtil.replaceColor("", strArray[m], "", MyApplicationContext.context.getResources().getColor(color)));
            } else {
                stringSpannable.append(strArray[m]);
            }
        }
        return stringSpannable;
    }
}
