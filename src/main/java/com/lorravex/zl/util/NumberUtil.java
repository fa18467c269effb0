package com.lorravex.zl.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats amounts for display: with or without thousands separators, with exactly or at most two
 * decimals (half-up rounding).
 */
public class NumberUtil {

    private static String format(double number, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(String.valueOf(number)));
    }

    /** 1234.5 gives "1,234.50". */
    public static String formatFloat2(double number) {
        return format(number, "#,##0.00");
    }

    /** 1234.5 gives "1234.50". */
    public static String formatFloat2WithoutSeparator(double number) {
        return format(number, "0.00");
    }

    /** 1234.5 gives "1,234.5", 3 gives "3". */
    public static String formatFloatMax2(double number) {
        return format(number, "#,##0.##");
    }

    /** 1234.5 gives "1234.5". */
    public static String formatFloatMax2WithoutSeparator(double number) {
        return format(number, "0.##");
    }

    /** Rounds to a whole number: 12.5 gives "13". */
    public static String formatIntNoSeparator(double number) {
        return format(number, "0");
    }

    /** An amount as the server takes it: two decimals, no separator. */
    public static String formatFloatNumber(double number) {
        return formatFloat2WithoutSeparator(number);
    }

    /** A fixed number of decimals, with or without thousands separators. */
    public static String formatFloat(double number, int decimals, boolean separator) {
        StringBuilder pattern = new StringBuilder(separator ? "#,##0" : "0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) pattern.append('0');
        }
        return format(number, pattern.toString());
    }

    /** From ten thousand up the amount is given in 万: 50000 gives "5万", 12345 gives "1.23万". */
    public static String formatWan(double number) {
        if (Math.abs(number) >= 10000) {
            return formatFloatMax2WithoutSeparator(number / 10000) + "万";
        }
        return formatFloatMax2WithoutSeparator(number);
    }

    public static boolean isNumber(String value) {
        if (value == null || value.trim().isEmpty()) return false;
        try {
            Double.parseDouble(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
