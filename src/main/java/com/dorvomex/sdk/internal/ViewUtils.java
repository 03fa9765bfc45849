/*
 * Static helpers for views and context: typed view lookup, null-to-empty lists and strings, bitmap
 * loading from assets, a view's height with its vertical margins, rounding, clamping and a network
 * connectivity check. None of the helpers keep state, and the private constructor throws so no
 * instance can be made.
 */
package com.dorvomex.sdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ViewUtils {

    private static final String tag = ViewUtils.class.getSimpleName();

    private ViewUtils() {
        throw new AssertionError("no instances");
    }

    /**
     * The cast is unchecked, so a wrong T only shows up as a ClassCastException where the caller
     * stores the result.
     */
    public static <T extends View> T findView(View parentView, int viewId) {
        return (T) parentView.findViewById(viewId);
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        // The empty list returned for null is immutable, so callers must not add to it.
        if (list == null) {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Returns null if the asset cannot be opened or BitmapFactory cannot decode the stream.
     */
    public static Bitmap loadAsset(Context context, String assetPath) {
        Bitmap bitmap = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException error) {
            // the asset could not be opened; null is returned
        }
        return bitmap;
    }

    /**
     * Only meaningful after the view has been measured. For example, a measured height of 100 with
     * margins 8 and 4 gives 112, while layout params without margins give just 100.
     */
    public static int getOuterHeight(View view) {
        int height;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            height = view.getMeasuredHeight() + marginParams.topMargin + marginParams.bottomMargin;
        } else {
            height = view.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Rounds the given value to an int by adding 0.5 and truncating.
     *
     * @param value the value to round
     * @return the rounded value
     */
    @SuppressWarnings("WeakerAccess")
    public static int round(float value) {
        // Casting truncates toward zero: 2.4 gives 2, 2.5 gives 3, and -2.6 becomes -2.1 and then
        // -2.
        return (int) (value + 0.5f);
    }

    /**
     * Returns trimmed string. Returns empty string if string is null.
     *
     * @param string the string to check for trimming / null operation
     * @return the trimmed string or empty string if otherwise null
     */
    public static String trimToEmpty(String string) {
        return string == null ? "" : string.trim();
    }

    /**
     * Without ACCESS_NETWORK_STATE the check cannot be made and the result stays true. With it,
     * the result is true only when some network is connected or connecting.
     */
    public static boolean hasNetworkConnection(Context context) {
        boolean result = true;
        String permission = Manifest.permission.ACCESS_NETWORK_STATE;
        int permissionStatus = context.getPackageManager().checkPermission(permission, context.getPackageName());
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
            result = false;
            for (NetworkInfo networkInfo : networkInfoArray) {
                if (networkInfo.isConnectedOrConnecting()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Expects min <= max; otherwise a value below min yields min and any other value yields max.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }
}
