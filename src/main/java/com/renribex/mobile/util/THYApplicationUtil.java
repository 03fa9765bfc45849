/*
 * Reports client details read through the application singleton's context: platform name, screen
 * density bucket, SDK level, version name and version code. It can also open this app's page in
 * system settings. getClientType, getScreenType and getOs only forward to getPlatform,
 * getDensityBucket and getSdkVersion, so each pair always returns the same value.
 */
package com.renribex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lorberix.commons.lib.utils.MTSDeviceUtil;
import com.renribex.mobile.core.THYApplication;

public final class THYApplicationUtil {

    public static String getPlatform() {
        return "Android";
    }

    public static String getDensityBucket() {
        String densityBucket = "";
        // Maps the device dpi to a resource bucket name. Low and medium both become mdpi, and any
        // dpi without its own case, such as tvdpi or xxxhdpi, falls back to xhdpi.
        switch (THYApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                densityBucket = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityBucket = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityBucket = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityBucket = "xxhdpi";
                break;
            default:
                densityBucket = "xhdpi";
        }
        return densityBucket;
    }

    public static String getAppVersionCode() {
        // Stays null if the package manager cannot find this app's own package, so callers can
        // receive null.
        String sVersion = null;
        try {
            PackageInfo pInfo = THYApplication.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(THYApplication.getInstance().getApplicationContext().getPackageName(), 0);
            sVersion = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            THYApplication.getInstance().getPackageName();
            e.getMessage();
        }
        return sVersion;
    }

    public static String getSdkVersion() {
        // Concatenating with an empty string turns the integer API level into text, e.g. 28
        // becomes "28".
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getAppVersion() {
        return MTSDeviceUtil.getVersionName(THYApplication.getInstance());
    }

    public static String getClientType() {
        return getPlatform();
    }

    public static String getScreenType() {
        return getDensityBucket();
    }

    public static String getOs() {
        return getSdkVersion();
    }

    /**
     * Opens Application Settings Menu
     *
     * @param context Current context
     */
    public static void openAppSettings(final Context context) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI picks this app's own details page in system settings.
        settingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(settingsIntent);
    }
}
