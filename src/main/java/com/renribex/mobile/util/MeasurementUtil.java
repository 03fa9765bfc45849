package com.renribex.mobile.util;

import android.content.Context;
import android.util.TypedValue;

public final class MeasurementUtil {

    private MeasurementUtil() {
    }

    /**
     * Converts density-independent pixels to whole pixels for the context's screen.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel. At density 1.5, 10dp is 15px and 3dp (4.5) is 5px.
        return Math.round(convertDpToPixel(context, dp));
    }

    public static float convertDpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Turns a size given in pixels into the sp value that setTextSize expects, so the text keeps
     * that pixel size whatever the user's font scale.
     */
    public static float scaleTextSize(Context context, float px) {
        // For example, 42px with scaledDensity 3.0 gives 14sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
