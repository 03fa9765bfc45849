/*
 * Reads the custom_font attribute from a view's attributes and style and returns the matching
 * Typeface from MTSFontFactory, or null when the attribute is not set.
 */
package com.lorberix.mea.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

public final class MTSTypefaceUtil {

    public static Typeface loadCustomFont(Context context, AttributeSet attrs,
                                          int defStyle) {
        Typeface typeface = null;
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MTSFonts, defStyle, 0);
        try {
            String customFontAsset = array
                    .getString(R.styleable.MTSFonts_custom_font);
            if (customFontAsset != null && customFontAsset != null) {
                typeface = MTSFontFactory.getInstance().getTypeface(context,
                        customFontAsset);
            }
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even if loading the font
            // throws.
            array.recycle();
        }

        return typeface;
    }
}
