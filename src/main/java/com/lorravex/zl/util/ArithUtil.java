package com.lorravex.zl.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on amounts given as text, so that sums of money carry no binary
 * rounding error.
 */
public class ArithUtil {

    public static BigDecimal add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }
}
