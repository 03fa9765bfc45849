/*
 * Formats an EditText amount while the user types: the integer part gets locale grouping
 * separators and any decimal part is kept as typed. The constructor appends an input filter that
 * refuses edits breaking the amount pattern. After each change, afterTextChanged splits the text
 * at the decimal separator, reformats the integer part through formatAmount, writes the text back
 * with the watcher detached, and moves the cursor by the change in length. The constructor
 * installs only the filter; the formatting runs once the watcher is added as a text listener to
 * the same EditText.
 */
package com.lorberix.commons.lib.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public class MTSAmountTextWatcher implements TextWatcher {

    /**
     * Refuses any edit whose resulting text would not match the amount pattern, and turns a typed
     * grouping separator into the decimal separator.
     */
    static class DecimalDigitsInputFilter implements InputFilter {

        private final Pattern pattern;

        private final DecimalFormatSymbols symbols;

        public DecimalDigitsInputFilter(final int aDecimalDigits, final DecimalFormatSymbols aSymbols) {

            // With ',' grouping, '.' decimal and 2 digits the pattern is [0-9\,]+(\.[0-9]{0,2})?,
            // so "1,234.5" passes while "1.234" and ".5" fail. With zero or fewer digits no
            // decimal part is allowed.
            String lPattern = "[0-9\\" + aSymbols.getGroupingSeparator() + "]+";

            if (aDecimalDigits > 0) {
                lPattern += "(\\" + aSymbols.getDecimalSeparator() + "[0-9]{0," + aDecimalDigits + "})?";
            }

            this.symbols = aSymbols;

            pattern = Pattern.compile(lPattern);
        }

        @Override
        public CharSequence filter(final CharSequence aSource, final int aStart, final int aEnd,
                final Spanned aDestination, final int aDestinationStart, final int aDestinationEnd) {
            // if deleting, source is empty
            // and deleting can't break anything
            
            String lResult = null;
            
            if (!TextUtils.isEmpty(aSource)) {
                // Only the first character of the source is checked; when it is the grouping
                // separator the whole insertion becomes one decimal separator.
                final boolean lSwapped = aSource.charAt(0) == symbols.getGroupingSeparator();
                final String lNewVal = lSwapped ? "" + symbols.getDecimalSeparator()
                        : aSource.subSequence(aStart, aEnd).toString();
                final String lOldVal = aDestination.toString();

                // Tests the whole field as it would be after the edit; e.g. old "12" with a
                // swapped ',' inserted at 2 gives "12.", which matches.
                final String lTotal = new StringBuilder(lOldVal).replace(aDestinationStart, aDestinationEnd, lNewVal).toString();

                // Returning "" drops the insertion and returning lNewVal substitutes the decimal
                // separator. A null result keeps the source as typed, which is also what deletions
                // get.
                if (!pattern.matcher(lTotal).matches()) {
                    lResult = "";
                } else if (lSwapped) {
                    lResult = lNewVal;
                }
            }
            return lResult;
        }
    }

    private final EditText editText;

    /**
     * Maximum number of integer characters kept by formatAmount once grouping separators are
     * removed.
     */
    private final int maxLength;

    // symbols and formatting used by the textwatcher
    private final DecimalFormat decimalFormat;

    private final char groupingSeparator;

    private final char decimalSeparator;

    private final Locale locale;

    public MTSAmountTextWatcher(final EditText aEditText, final int aMaxLength, final int aDecimalDigits,
            final Locale aLocale) {

        editText = aEditText;
        maxLength = aMaxLength;
        locale = aLocale;
        decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(aLocale);
        // Groups by thousands with no fraction digits, since the decimal part never goes through
        // this format.
        decimalFormat.applyPattern("#,##0");
        final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        groupingSeparator = symbols.getGroupingSeparator();
        decimalSeparator = symbols.getDecimalSeparator();

        final InputFilter[] filters = aEditText.getFilters();
        // Appends to a copy of the current filters, so filters already on the EditText keep
        // working.
        final InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = new DecimalDigitsInputFilter(aDecimalDigits, symbols);
        aEditText.setFilters(newFilters);
    }

    /**
     * E.g. with maxLength 4, "12,3456" becomes "123456", then "1234", then "1,234". Unparsable
     * input such as an empty string formats as "0".
     */
    private String formatAmount(final String aString) {

        String lFormattable = aString.replace(String.valueOf(groupingSeparator), "");
        BigDecimal lBigDecimal;

        try {
            if (lFormattable.length() > maxLength) {
                lFormattable = lFormattable.substring(0, maxLength);
            }
            lBigDecimal = new BigDecimal(lFormattable);
        } catch (NumberFormatException lNumberFormatException) {
            lBigDecimal = new BigDecimal(0);
        }

        return decimalFormat.format(lBigDecimal);
    }

    @Override
    public void beforeTextChanged(final CharSequence aS, final int aStart, final int aCount, final int aAfter) {
    }

    @Override
    public void onTextChanged(final CharSequence aS, final int aStart, final int aBefore, final int aCount) {
    }

    @Override
    public void afterTextChanged(final Editable aEditable) {

        // An emptied field stays empty rather than being rewritten as "0".
        if (aEditable.length() != 0) {
            final String lString = aEditable.toString();

            String lDecimalSection = "";

            String lIntegerSection = lString;

            // The decimal section keeps the separator itself, so it can be appended unchanged
            // after the formatted integer part.
            int lDecIndex = lString.indexOf(decimalSeparator);

            if (lDecIndex >= 0) {
                // Decimal point exists

                if (lString.length() != lDecIndex)
                    lDecimalSection = lString.substring(lDecIndex, lString.length());

                // Remove decimal section portion from string
                lIntegerSection = lString.substring(0, lDecIndex);
            }
            
            // Remember the integer section length and the cursor position
            final int lPreviousLength = lIntegerSection.length();

            final String lFormatted = formatAmount(lIntegerSection);

            final int lCurrentLength = lFormatted.length();
            int lCursorPosition = editText.getSelectionStart();

            // Replace text with formatted value/position
            editText.removeTextChangedListener(this);

            // With the watcher detached, this setText does not re-enter afterTextChanged and
            // format again in a loop.
            editText.setText(lFormatted + lDecimalSection);
            
            editText.addTextChangedListener(this);
            
            // Restore cursor position
            final int lDif = lCurrentLength - lPreviousLength;
            
            // E.g. typing 5 after "999" leaves the cursor at 4; "9995" becomes "9,995", the
            // difference is 1, and the cursor lands at 5.
            lCursorPosition += lDif;

            // Position 0 counts as invalid too, so a cursor at the very start moves to the end.
            if (lCursorPosition > 0 && lCursorPosition <= editText.getText().length()) {
                editText.setSelection(lCursorPosition);
            } else {
                // invalid cursor position, just jump to the last position of
                // the text
                editText.setSelection(editText.getText().length());
            }
        }
    }

    public final Locale getLocale() {
        return locale;
    }

    /**
     * Returns the watcher's own instance, so changes to it also change how the field is formatted.
     */
    public final DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

}
