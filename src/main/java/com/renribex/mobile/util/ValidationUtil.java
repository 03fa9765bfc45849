package com.renribex.mobile.util;

public final class ValidationUtil {

    public static boolean isValidEmail(String email) {
        boolean isValid = false;

        if (email != null && !email.isEmpty() && (email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+") || email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+\\.+[a-zA-Z]+"))) {
            isValid = true;
        }

        return isValid;
    }

    public static boolean isValidLuhnChecksum(String cardNumber) {
        boolean valid = true;
        if (cardNumber == null || cardNumber.isEmpty() || cardNumber.startsWith("1") || cardNumber.startsWith("2")) {
            valid = false;
        } else {
            boolean odd = false;
            int sum = 0;
            for (int index = cardNumber.length() - 1; index >= 0; index--) {
                int digit = Integer.parseInt(cardNumber.substring(index, index + 1));
                if (!(odd = !odd)) {
                    digit *= 2;
                    if (digit > 9) {
                        digit = (digit %= 10) + 1;
                    }
                }
                sum += digit;
            }
            if (sum % 10 != 0) valid = false;
        }
        return valid;
    }

    // Invalid when the first character is above '1' and the second above '\u0002'.
    public static boolean isValidPrefix(String username) {
        boolean isValid;
        if (username.isEmpty() || (username.length() > 0 && username.charAt(0) > '1' && username.charAt(1) > '\u0002')) {
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }
}
