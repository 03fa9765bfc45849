/*
 * Reads the app's version name from the package manager and strips every letter and hyphen, so
 * "1.2.3-beta" becomes "1.2.3".
 */
package com.lorberix.commons.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class MTSDeviceUtil {

    public static String getVersionName(final Context aContext) {
        // Stays empty when the package lookup fails.
        String lVersionName = "";
        try {
            PackageInfo pInfo = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0);
            lVersionName = pInfo.versionName;
            lVersionName = lVersionName.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }

        return lVersionName;
    }

}
