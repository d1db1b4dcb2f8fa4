package com.cynetix.shoppingguide.util.format;

import java.math.BigDecimal;

/**
 * Formats prices and counts for display: no trailing zeros ("9.90" shows as "9.9").
 */
public class PriceFormatter {

    public static CharSequence format(String value) {
        return new BigDecimal(value).stripTrailingZeros().toPlainString();
    }
}
