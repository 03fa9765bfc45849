/*
 * Sends Google Analytics hits for screen views, errors and user actions through one lazily created
 * tracker. Screen and error hits go out only when isProduction returns true, while user actions
 * are sent without that check.
 */
package com.renribex.mobile.util;

import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renribex.mobile.core.THYApplication;

public final class GAScreenTracker {

	private static Tracker tracker;
	private static String trackingId = "UA-XXXXXXXX-X";

	/**
	 * Built on first use from the application instance with exception reporting turned on, then
	 * reused by every later call.
	 */
	private static Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(THYApplication.getInstance());
			tracker = analytics.newTracker(trackingId);
			tracker.enableExceptionReporting(true);
		}
		return tracker;
	}

	public static void trackScreen(String event) {
		if (isProduction()) {
			getTracker().setScreenName(event);
			getTracker().send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	public static void trackError(String url, String tag, String errorCode) {
		if (isProduction()) {
			// The action keeps only the text before the first '?', so "flights/list?id=5" is sent
			// as "flights/list".
			if (url.contains("?")) {
				url = url.substring(0, url.indexOf("?", 0));
			}
			// A null error code adds nothing; otherwise the label becomes the tag, a colon and the
			// code, e.g. "SEARCH:500", set through the raw "&el" field.
			errorCode = errorCode != null ? ":" + errorCode : "";
			Tracker t = getTracker();
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("ERROR").setAction(url);
			builder.set("&el", tag + errorCode);
			t.send(builder.build());
		}
	}

	public static void trackUserAction(String actionName) {
		getTracker().send(
		        new HitBuilders.EventBuilder().setCategory("USER ACTION").setAction(actionName).build());
	}

	private static boolean isProduction() {
		String envMode = "prod";
		return TextUtils.equals(envMode.toLowerCase(), "prod");
	}
}
