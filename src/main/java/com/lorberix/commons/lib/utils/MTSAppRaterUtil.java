package com.lorberix.commons.lib.utils;

import android.content.Context;
import android.net.Uri;

public class MTSAppRaterUtil {
	/**
	 * Returns null for a null context; otherwise a market link for this app's package.
	 */
	public static Uri getMarketUri(final Context aContext) {
		return aContext == null ? null : Uri.parse("market://details?id=" + aContext.getPackageName());
	}
}
