package com.lorberix.commons.lib.utils;

import android.content.Context;
import android.util.TypedValue;

public class MTSDisplayUtil {

	/**
	 * Converts density-independent pixels to whole pixels for the context's screen.
	 */
	public static int dpToPx(int dp, Context context) {
		// Rounds to nearest: at density 1.5, 10 dp gives 15 px and 1 dp gives 2 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
}
