/*
 * Reports whether the device has a usable network connection, based on the connectivity service's
 * active network.
 */
package com.renribex.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renribex.mobile.core.THYApplication;

public final class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			THYApplication.getInstance().getPackageName();
		} else {
			THYApplication.getInstance().getPackageName();
		}

		// True only when an active network exists and reports both available and connected; each
		// check asks the service for the active network again.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
		        && cm.getActiveNetworkInfo().isConnected();
	}
}
