/*
 * Normalizes phone number text by stripping non-digits while keeping a leading plus, and removes a
 * country prefix.
 */
package com.jalriria.sdk.utils;

import android.support.annotation.NonNull;

public class PhoneUtility {
    public static String cleanNumber(@NonNull String number) {
        String returnValue = new String();

        if (number.startsWith("+")) {
            returnValue += "+";
        }
        // Keeps digits only, so "+48 (12) 345-67" becomes "+481234567".
        returnValue += number.replaceAll("[^0-9]", "");

        return returnValue;
    }

    public static String removePrefixFromPhoneNumber(@NonNull String number, String prefixNumber) {
        // Only the first plus in each string is dropped, so "+48123" with prefix "+48" gives
        // "123".
        String prefix = prefixNumber.replaceFirst("\\+", "");
        number = number.replaceFirst("\\+", "");
        // The prefix is removed only when the number starts with it.
        if (number.startsWith(prefix)) {
            number = number.substring(prefix.length());
        }

        return number;
    }
}
