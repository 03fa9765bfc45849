/*
 * Validates an 11-digit identification number against its two trailing check digits.
 */
package com.lorberix.mea.android.utils;

import android.text.TextUtils;

public final class MTSIdentificationNumberUtil {

    /**
     * Checks the validity of an 11-digit identification number using its check digits
     */
    public static boolean isValid(final String number) {
        // Only the length and a non-zero first character are checked before the digit arithmetic.
        if ((!TextUtils.isEmpty(number) && (number.length() == 11)) && (Character.getNumericValue(number.charAt(0)) != 0)) {
            int oddSum = Character.getNumericValue(number.charAt(0)) + Character.getNumericValue(number.charAt(2)) +
                    Character.getNumericValue(number.charAt(4)) + Character.getNumericValue(number.charAt(6)) +
                    Character.getNumericValue(number.charAt(8));
            // Example: for "10000000078", oddSum is 1 and evenSum is 0. The tenth digit must be
            // (1*7-0)%10 = 7, and the eleventh must be (1+0+7)%10 = 8, so the number is valid.
            // With oddSum 1 and evenSum 9, -2 % 10 is -2 in Java, and (-2+10)%10 gives 8.
            int evenSum = Character.getNumericValue(number.charAt(1)) + Character.getNumericValue(number.charAt(3)) +
                    Character.getNumericValue(number.charAt(5)) + Character.getNumericValue(number.charAt(7));
            // the difference may be negative, so the remainder is normalised to 0..9
            if ((oddSum + evenSum + Character.getNumericValue(number.charAt(9))) % 10 == Character.getNumericValue(number.charAt(10))
                    && (((((oddSum * 7) - evenSum) % 10) + 10) % 10 == Character.getNumericValue(number.charAt(9)))) {
                return true;
            }
        }
        return false;
    }

}
