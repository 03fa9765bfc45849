/*
 * Resolves Typefaces by font name through MTSFontFactory, either from a name passed in or from the
 * custom_font attribute of the MTSFonts styleable in a view's XML attributes and style.
 */
package com.lorberix.commons.lib.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.lorberix.commons.lib.R;
import com.lorberix.mea.android.utils.MTSFontFactory;

public class MTSTypefaceUtil {
	public static Typeface createTypeface(final String aFontName, final Context aContext) {
		return aFontName == null ? null : MTSFontFactory.getInstance().getTypeface(aContext, aFontName);
	}

	public static Typeface createFromAttributes(final Context aContext, final AttributeSet aAttrs, final int aDefStyle) {
		// Reads from the given attributes first, then from the default style attribute; no default
		// style resource is used.
		final TypedArray lCustomTypefaceArray = aContext.getTheme().obtainStyledAttributes(aAttrs,
				R.styleable.MTSFonts, aDefStyle, 0);

		try {
			final String lCustomTypefaceString = lCustomTypefaceArray.getString(R.styleable.MTSFonts_custom_font);
			// A missing attribute yields null instead of a font lookup.
			return lCustomTypefaceString == null ? null : createTypeface(lCustomTypefaceString, aContext);
		} finally {
			// Recycling in finally returns the TypedArray even when the font lookup throws.
			lCustomTypefaceArray.recycle();
		}
	}
}
