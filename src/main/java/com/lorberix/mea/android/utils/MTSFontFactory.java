/*
 * Lazily created shared instance that loads typefaces from the assets "fonts" folder and caches
 * each one by file name.
 */
package com.lorberix.mea.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class MTSFontFactory {

    private HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();
    private static MTSFontFactory instance;

    public static MTSFontFactory getInstance() {
        if (instance == null) {
            instance = new MTSFontFactory();
        }
        return instance;
    }

    /**
     * Loads a typeface from assets/fonts by its full file name, caching it by name
     */
    public final Typeface getTypeface(final Context context, final String fontName) {

        // The cache key is the font name alone, so a hit ignores the passed context.
        Typeface typeface = typefaces.get(fontName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontName);
                // Only successful loads are cached; a failed name is retried on each call and
                // returns null.
                typefaces.put(fontName, typeface);
            } catch (Exception e) {
                new StringBuilder("Could not get typeface: ").append(e.getMessage()).append(" with name: ").append(fontName)
                        .append("\n fonts should be stored in $PATH/assets/fonts and full file name has to be passed as argument");
                typeface = null;
            }
        }
        return typeface;
    }

}
