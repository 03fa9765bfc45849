/*
 * Factory for InputFilters that restrict which characters an EditText accepts, plus a helper that
 * appends filters to the ones already set.
 */
package com.lorberix.mea.android.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public final class MTSInputFilterUtil {


    /**
     * Allows only letters, digits and spaces
     */
    public static InputFilter alphanumericFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart,
                    final int dend) {
                for (int i = start; i < end; i++) {
                    char charAt = source.charAt(i);
                    if (!Character.isLetterOrDigit(charAt) && charAt != ' ') {
                        // Returning "" rejects the whole inserted range, so one bad character in a
                        // paste discards all of it.
                        return "";
                    }
                }
                // Null tells the framework to keep the inserted text unchanged.
                return null;
            }
        };
    }


    /**
     * Allows only digits
     */
    public static InputFilter digitsFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart,
                    final int dend) {
                for (int i = start; i < end; i++) {
                    char charAt = source.charAt(i);
                    if (!Character.isDigit(charAt)) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Allows only letters; checking stops at the first whitespace
     */
    public static InputFilter lettersFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart,
                    final int dend) {
                for (int i = start; i < end; i++) {
                    char charAt = source.charAt(i);
                    if (Character.isWhitespace(charAt)) {
                        // Characters after the first whitespace in the inserted range are not
                        // checked: "ab 1" is accepted, while "a1 b" is rejected.
                        break;
                    }
                    if (!Character.isLetter(charAt)) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Utility method to add input filters to the present {@link EditText} instance
     *
     * @param editText      on which input filters will be added
     * @param inputFilters, filters to be added to the {@link EditText}
     */
    public static void addFilters(final EditText editText, final InputFilter... inputFilters) {
        // Null or empty varargs leave the existing filters untouched.
        if (inputFilters != null && inputFilters.length != 0) {
            InputFilter[] oldFilters = editText.getFilters();
            // use arraycopy
            InputFilter[] newFilters = new InputFilter[oldFilters.length + inputFilters.length];
            System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
            // New filters go after the existing ones, so they see the output of the filters
            // already set.
            System.arraycopy(inputFilters, 0, newFilters, oldFilters.length, inputFilters.length);
            editText.setFilters(newFilters);
        }
    }
}
