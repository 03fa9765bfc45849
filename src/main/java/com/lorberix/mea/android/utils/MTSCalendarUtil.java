/*
 * Null-returning wrappers around SimpleDateFormat that turn a Date into text and back, using a new
 * formatter on each call.
 */
package com.lorberix.mea.android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MTSCalendarUtil {

    /**
     * Formats given date using given format
     */
    public static String format(final Date date, final String format) {
        // A null date or empty pattern yields null rather than an exception; an invalid non-empty
        // pattern still throws from the SimpleDateFormat constructor.
        if ((date != null) && (!TextUtils.isEmpty(format))) {
            return new SimpleDateFormat(format).format(date);
        }
        return null;
    }

    /**
     * Parses given dateStr using given format
     */
    public static Date parse(final String dateStr, final String format) {
        if ((!TextUtils.isEmpty(dateStr)) && (!TextUtils.isEmpty(format))) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            try {
                // DateFormat.parse may stop before the end of the text, and the formatter is
                // lenient by default.
                return simpleDateFormat.parse(dateStr);
            } catch (ParseException e) {
                // Unparseable text is reported as null, the same result as empty input.
                return null;
            }
        } else {
            return null;
        }
    }
}
