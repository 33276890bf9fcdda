/*
 * Exact decimal add and multiply on strings or BigDecimals, plus int and long parsing, where null,
 * empty or unparsable input counts as zero.
 */
package com.jaldetor.mybase.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额等数字计算，空值或非数字按0处理
 */
public class MathUtils {

    public static String add(String v1, String v2) {
        // Returns the plain text without exponent: "0.1" + "0.2" gives "0.3", and "abc" + "2"
        // gives "2".
        return toDecimal(v1).add(toDecimal(v2)).toPlainString();
    }

    public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
        return orZero(v1).add(orZero(v2));
    }

    public static String multiply(String v1, String v2) {
        // The product's scale is the sum of the scales: "1.10" × "2" gives "2.20".
        return toDecimal(v1).multiply(toDecimal(v2)).toPlainString();
    }

    public static BigDecimal multiply(BigDecimal v1, BigDecimal v2) {
        return orZero(v1).multiply(orZero(v2));
    }

    /**
     * Returns 0 when the text is empty or not an integer.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed; values outside the int range also yield 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns 0 when the text is empty or not a whole number.
     */
    public static long getLongValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            // Exponent notation such as "1e3" is accepted, and trimming lets " 5 " parse.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal orZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
