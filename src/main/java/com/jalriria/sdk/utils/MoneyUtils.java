package com.jalriria.sdk.utils;

import java.text.DecimalFormat;

public class MoneyUtils {

    /**
     * Returns String with specific number of decimal values (currently "0.0#" pattern).
     *
     * @param val to to print
     * @return String val. E.g: String "5.0", "0.1", "1.0", "10.25" etc.
     */
    public static String printVal(double val) {
        String pattern = "0.0#";
        DecimalFormat df = new DecimalFormat(pattern);
        // Rounds to two decimals first, then the pattern always prints at least one decimal: 5
        // gives "5.0" and 10.254 gives "10.25".
        return df.format(roundUp(val));
    }

    /**
     * Returns String with specific number of decimal values (currently "0.0#" pattern) and currency.
     *
     * @param val          to print
     * @param abbreviation or currency code, E.g: "PLN", "AUD" or "₴", "$" etc.
     * @return String val. E.g: String "5.0 $", "0.1 ₴", "1.0 PLN", "10.25 USD" etc.
     */
    public static String printVal(double val, final String abbreviation) {
        String pattern = "0.0#";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(roundUp(val)) + " " + abbreviation;
    }

    /**
     * Returns String with value and currency.
     *
     * @param val          to print
     * @param abbreviation or currency code, E.g: "PLN", "AUD" or "₴", "$" etc.
     * @return String val. E.g: String "5 $", "0.1 ₴", "1 PLN", "10 USD" etc.
     */
    public static String printVal(final String val, final String abbreviation) {
        return String.format("%s %s", val, abbreviation);
    }

    /**
     * Despite the name this rounds half up at the cent, not always upward: 1.234 gives 1.23. Very
     * large values overflow the long returned by Math.round.
     */
    public static double roundUp(double val) {
        return (double) Math.round(val * 100) / 100;
    }
}
