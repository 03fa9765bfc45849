/*
 * Removes every space character from text; tabs and newlines stay.
 */
package com.lorberix.mea.android.utils;

public final class MTSStringUtil {

    public static String removeSpaces(String text) {
        return text.replaceAll(" ", "");
    }
}
