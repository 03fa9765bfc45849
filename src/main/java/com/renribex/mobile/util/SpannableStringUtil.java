/*
 * Wraps text in a SpannableString whose whole length carries one TextAppearanceSpan built from the
 * given style resource, with span flags of zero.
 */
package com.renribex.mobile.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

public final class SpannableStringUtil {

    public static SpannableString createAppearanceSpannable(Context context,String text, int resId) {
        SpannableString spannableString = new SpannableString(text);
        TextAppearanceSpan span = new TextAppearanceSpan(context, resId);
        spannableString.setSpan(span, 0, text.length(), 0);
        return spannableString;
    }

}
