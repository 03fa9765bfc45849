package com.lorberix.mea.android.utils;

import android.text.SpannableString;

public final class MTSSpannableStringUtil {

    /**
     * Returns a {@link SpannableString} in which all of the given spans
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

                // Applies every given span to the same range.
                for (int spanCount = 0; spanCount < spans.length; spanCount++) {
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
