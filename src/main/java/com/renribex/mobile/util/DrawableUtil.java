package com.renribex.mobile.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * A copy of the drawable tinted with the color resource; the shared drawable stays untouched.
     */
    public static Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        // mutate() gives this drawable its own state, so the tint does not reach other users of
        // the same resource. wrap() lets the tint apply on older API levels.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResId).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
        return drawable;
    }
}
