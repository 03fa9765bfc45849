package com.lorberix.mea.android.utils;

import android.text.SpannableString;

public final class MTSSpannableStringUtil {

    /**
     * Returns a {@link SpannableString} in which the first three given spans
     * have been applied to the first occurrence of the spannable text. Returns
     * an empty {@link SpannableString} if the target string is null, and null
     * if the spannable text is not found.
     *
     * @param targetString  the whole string
     * @param spannableText the text that will be a {@link SpannableString}
     * @param type          not used
     * @param spans         the spans in varargs
     * @return the SpannableString
     */
    public static SpannableString applySpans(String targetString,
                                             String spannableText, int type, Object... spans) {
        if (targetString == null) {
            return new SpannableString("");
        } else {
            // A null spannableText throws NullPointerException here; only the first occurrence
            // gets the spans.
            if (targetString.contains(spannableText)) {
                SpannableString s = new SpannableString(targetString);
                int first = targetString.indexOf(spannableText);
                int last = first + spannableText.length();

                // Always reads exactly spans[0..2]; fewer than three spans throws
                // ArrayIndexOutOfBoundsException, and extra spans are ignored.
                for (int spanCount = 0; spanCount < 3; spanCount++) {
                    // 17 is the flag value passed to every setSpan call here.
                    s.setSpan(spans[spanCount], first, last, 17);
                }

                return s;
            } else {
                return null;
            }
        }
    }
}
